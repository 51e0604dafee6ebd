package com.ixmelia.newmedia.dto

/**
 * Every category starts as an empty SearchDTO, so none is null after construction.
 */
class ResultDTO {
    var etc = SearchDTO() // 기타
    var movie = SearchDTO() // 영화
    var dramasNew = SearchDTO() // 최신드라마
    var dramasEnd = SearchDTO() // 완료드라마
    var dramasOneTime= SearchDTO() // 일일연속
    var mids = SearchDTO() // 중간고정
    var entersNew = SearchDTO() // 최신예능
    var entersEnd = SearchDTO() // 완료예능
    var newsNew = SearchDTO() // 최신뉴스
}
