/*
 * Setting entries: notice, alarm, share, question and app info.
 */
package com.ixmelia.newmedia.enum_

enum class SettingType {

    SET_NOTICE,
    SET_ALARM,
    SET_SHARE,
    SET_QUESTION,
    SET_APP_INFO
}
