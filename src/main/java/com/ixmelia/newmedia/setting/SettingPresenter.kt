/*
 * Drives an eight-row settings list in which positions 0, 2 and 6 are headers with fixed titles
 * and the rest map to a SettingType. Content rows receive their type and the stored user's alarm
 * flag, and clicks on notice, question or share rows call the view.
 */
package com.ixmelia.newmedia.setting

import com.ixmelia.newmedia.base.BasePresenterImpl
import com.ixmelia.newmedia.common.AppPreference
import com.ixmelia.newmedia.enum_.SettingType

class SettingPresenter: BasePresenterImpl<SettingInterface.View>(), SettingInterface.Presenter{
    /**
     * The isOff flag is stored as isNotAlarm, so true means alarms are off. Before the first token
     * registration has stored a user, there is no user to store it in.
     */
    override fun changeAlarmState(isOff: Boolean) {
        val user = AppPreference.getUser()
        user?.isNotAlarm = isOff
        user?.let { AppPreference.setUser(it) }
    }

    /**
     * Must match the positions handled below: headers at 0, 2 and 6, and content at 1, 3, 4, 5 and
     * 7.
     */
    override fun sizeOfSettingContent() = 8
    override fun rowAtHeaderPosition(holder: SettingAdapterHeaderRow, position: Int) {
        when(position){
            0 -> holder.setHeaderTitle("공지사항")
            2 -> holder.setHeaderTitle("추가기능")
            6 -> holder.setHeaderTitle("앱정보")
        }
    }

    /**
     * Header positions and anything beyond 7 give null; for example, position 2 returns null.
     */
    private fun convertSettingType(position: Int): SettingType?{
        return when(position){
            1 -> SettingType.SET_NOTICE
            3 -> SettingType.SET_ALARM
            4 -> SettingType.SET_QUESTION
            5 -> SettingType.SET_SHARE
            7 -> SettingType.SET_APP_INFO
            else -> null
        }
    }

    override fun rowAtContentPosition(holder: SettingAdapterContentRow, position: Int) {
        val user = AppPreference.getUser()

        holder.setRowContent(convertSettingType(position))
        // Every content row receives this flag, and it is null when no user is stored.
        holder.setAlarmButtonState(user?.isNotAlarm)
    }

    override fun clickRow(position: Int) {
        val settingType = convertSettingType(position)
        // SET_ALARM and SET_APP_INFO rows fall into the empty branch, so clicking them does
        // nothing.
        settingType?.let {
            when(it){
                SettingType.SET_NOTICE -> view?.goNotice()
                SettingType.SET_QUESTION -> view?.sendQuestion()
                SettingType.SET_SHARE -> view?.sendShare()
                else -> { }
            }
        }
    }
}
