/*
 * Pairs the main screen's view and presenter contracts. The presenter loads data and serves counts
 * and rows to the adapters, and the view receives the results along with requests to open other
 * screens.
 */
package com.ixmelia.newmedia.main

import com.ixmelia.newmedia.base.BasePresenter
import com.ixmelia.newmedia.base.BaseView
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.main.sub.MainSubContentRow
import com.ixmelia.newmedia.main.sub.MainSubNoticeRow
import com.ixmelia.newmedia.vo.ContentVO
import io.reactivex.disposables.Disposable

interface MainInterface {

    interface View : BaseView {

        fun notifyData(disposable: Disposable?)
        fun notifyUpdate(disposable: Disposable?)
        /**
         * errorCode is nullable; the view treats null the same as a code below 500.
         */
        fun notifyError(disposable: Disposable?, throwable: Throwable, errorCode: Int?)
        fun showProgressbar(isShow: Boolean)
        fun goDetailActivity(type: ViewType?, content: ContentVO)
        fun goMoreActivity(type: ViewType?)
        fun goNoticeActivity()

    }

    interface Presenter : BasePresenter<View> {

        fun getContents()
        fun isAdRow(position: Int): Boolean
        fun convertPositionToType(position: Int): ViewType
        fun rowAtPosition(holder: MainAdapterRow, position: Int)
        fun rowAtMainNoticeRowPosition(rowView: MainSubNoticeRow)
        /**
         * parentPosition selects the main row, and position selects the item inside it.
         */
        fun rowAtMainRowPosition(rowView: MainSubContentRow, parentPosition: Int, position: Int)
        fun sizeOfContents(): Int
        /**
         * position is a main row index, and the result is that row's inner item count.
         */
        fun sizeOfRowContents(position: Int): Int

        fun callMoreContents(parentPosition: Int)
        fun callContentsPage(type: ViewType?, parentPosition: Int, position: Int)
        fun callNotice()
    }

}
