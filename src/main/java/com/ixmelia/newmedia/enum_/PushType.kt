package com.ixmelia.newmedia.enum_

/**
 * The notes beside each entry give the screen it is meant to open.
 */
enum class PushType {

    P_MAIN,             // 메인 화면으로 이동
    P_NOTICE,           // 공지화면으로 이동
    P_UPDATE,           // 업데이트 화면으로 이동
    P_AUTO_CONTENT,     // 새로운 동영상 디테일로 이동
    P_CONTENT,          // 내 찜 동영상 디테일로 이동
    P_FAVORITE,         // 내 찜리스트 화면으로 이동
    P_WEB,              // url 접속
    P_TEMP              // 말 그대로 임시
}
