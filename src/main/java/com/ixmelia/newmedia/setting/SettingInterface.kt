/*
 * Contract between the settings screen and its presenter. The presenter supplies the row count,
 * fills header and content rows and receives row clicks and alarm toggles. It calls back into the
 * View to rebind the list or to open the notice, mail or share actions.
 */
package com.ixmelia.newmedia.setting

import com.ixmelia.newmedia.base.BasePresenter
import com.ixmelia.newmedia.base.BaseView

interface SettingInterface {
    interface View : BaseView {
        fun notifyData()
        fun goNotice()
        fun sendQuestion()
        fun sendShare()
    }
    interface Presenter : BasePresenter<View> {
        fun sizeOfSettingContent(): Int
        fun rowAtHeaderPosition(holder: SettingAdapterHeaderRow, position: Int)
        fun rowAtContentPosition(holder: SettingAdapterContentRow, position: Int)
        fun changeAlarmState(isOff: Boolean)
        fun clickRow(position: Int)
    }
}
