package com.ixmelia.newmedia.enum_

import java.io.Serializable

/**
 * Passed in Intents as a Serializable extra under VIEW_TYPE. Enums serialize by name, so reading
 * it back yields the same constant.
 */
enum class ViewType : Serializable {

    DRAMA,
    ENTER,
    NEWS,

    DRAMA_NEW,      // enter -> sub -> 최신 업데이트 ...
    DRAMA_END,      // 완결
    DRAMA_OLD,      // 과거
    MID,            // 드라마 중기편성
    MOVIE,

    ENTER_NEW,
    ENTER_END,
    ENTER_OLD,

    NEWS_NEW,
    NEWS_OLD,

    NOTICE,             // setting -> 관리자 메세지
    SHARED,             // setting -> 앱 링크 공유
    LIVE,               // live play
    ETC,                // 기타 화면

    SETTING,            // main
    SEARCH,

    MAIN,               // bottom

}
