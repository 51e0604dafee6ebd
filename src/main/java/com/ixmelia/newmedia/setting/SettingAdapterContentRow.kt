package com.ixmelia.newmedia.setting

import com.ixmelia.newmedia.enum_.SettingType

interface SettingAdapterContentRow {
    /**
     * When isAlarm is omitted, the row is drawn as if the alarm is off.
     */
    fun setRowContent(type: SettingType?, isAlarm: Boolean = true)
    fun setAlarmButtonState(isOff: Boolean?)
}
