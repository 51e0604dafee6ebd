package com.ixmelia.newmedia.drama

/**
 * 드라마 RecyclerView 아이템 Interface
 */
interface DramaAdapterRow {
    /**
     * 드라마 컨텐츠 Title 설정
     *
     * @param text : String - 드라마 컨텐츠 Title
     */
    fun setDramaRowTitle (text: String)

    /**
     * 드라마 컨텐츠 디테일 버튼 표시 유무 설정
     *
     * @param isShow : Boolean - 표시여부
     */
    fun setDramaRowDetailBtn (isShow: Boolean)

    /**
     * 드라마 컨텐츠 아이템 설정
     */
    fun setDramaRowContents ()
}
