package com.ixmelia.newmedia.setting

import com.ixmelia.newmedia.enum_.SettingType

interface SettingAdapterContentRow {
    /**
     * When isOff is omitted, the row is drawn as if the alarm is off.
     */
    fun setRowContent(type: SettingType?, isOff: Boolean = true)
    fun setAlarmButtonState(isOff: Boolean?)
}
