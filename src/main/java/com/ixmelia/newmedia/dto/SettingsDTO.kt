package com.ixmelia.newmedia.dto

import java.io.Serializable

/**
 * Serializable. Every field is a String, so the whole object serializes with no extra handling.
 */
class SettingsDTO: Serializable {
    var updateMessage = "" // 업데이트 메세지
    var updateUrl = "" // 업데이트 주소
    var mailAddress = "" // 메일 주소
}
