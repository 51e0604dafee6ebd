/*
 * Contract between the enter screen's view and its presenter. The view side receives load results,
 * each carrying the request's Disposable, and navigation requests. The presenter side serves both
 * list levels by index, with nested-row calls addressed by the parent position plus the position
 * inside that row.
 */
package com.ixmelia.newmedia.enter

import com.ixmelia.newmedia.base.BasePresenter
import com.ixmelia.newmedia.base.BaseView
import com.ixmelia.newmedia.enter.sub.EnterSubAdapterRow
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.vo.ContentVO

import io.reactivex.disposables.Disposable

interface EnterInterface {

    interface View : BaseView {
        fun notifyData(disposable: Disposable?)
        fun notifyError( disposable: Disposable?, throwable: Throwable, errorCode: Int? )
        fun notifyUpdate(disposable: Disposable? )
        fun showProgressbar( isShow: Boolean )
        fun goDetailActivity(type: ViewType?, content: ContentVO )
        fun goMoreActivity( type: ViewType? )
    }


    interface Presenter : BasePresenter<View> {
        fun getEnterContents()
        fun sizeOfContents(): Int
        fun rowAtPosition(holder: EnterAdapterRow, position: Int)
        fun sizeOfSubContents(parentPosition: Int): Int
        fun rowAtSubContents( holder: EnterSubAdapterRow, parentPosition: Int, position: Int)
        fun callContentsPage(parentPosition: Int, position: Int)
        fun callMoreContents(parentPosition: Int)
        /**
         * Decides per outer position whether the adapter builds an ad row instead of an Enter row.
         */
        fun isAdRow( position: Int ): Boolean
    }

}
