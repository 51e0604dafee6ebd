package com.ixmelia.newmedia.contents

/**
 * 미디어콘텐츠의 row 구성
 */
interface ContentsAdapterRow {

    /**
     * row 의 썸네일 이미지 URL 설정
     *
     * @param   [text]  이미지 URL
     */
    fun setThumbnailImage(text: String)

    /**
     * row 의 제목 설정
     *
     * @param   [text]  제목
     */
    fun setTitleText(text: String)

    /**
     * row 의 생성 시각 설정
     *
     * @param   [text]  생성 시각 (String)
     */
    fun setCreatedText(text: String)

    /**
     * row 의 개략 설명 텍스트 설정
     *
     * @param   [text]  개략 설명
     */
    fun setDescriptionText(text: String)
}
