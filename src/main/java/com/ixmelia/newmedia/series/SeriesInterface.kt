/*
 * Declares the view-presenter contract for the series screen. The presenter loads series content,
 * gives the adapter its count and row text, handles row taps and sort clicks, and reports back
 * through View callbacks that receive the Rx subscription as a Disposable.
 */
package com.ixmelia.newmedia.series

import com.ixmelia.newmedia.base.BasePresenter
import com.ixmelia.newmedia.base.BaseView
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.vo.ContentVO
import io.reactivex.disposables.Disposable

interface SeriesInterface {

    interface View: BaseView {

        fun notifyData(disposable: Disposable)
        fun notifyDataSetChanged()
        fun notifyError( disposable: Disposable, throwable: Throwable, errorCode: Int?)
        fun notifyUpdate( disposable: Disposable)
        fun goDetailContent(content: ContentVO)
        fun showProgressbar( isShow: Boolean)
    }

    interface Presenter: BasePresenter<View> {

        fun getSeriesContent( viewType: ViewType, content: ContentVO)
        fun sizeOfSeriesContent(): Int
        fun rowAtPosition( row: SeriesAdapterRow, position: Int)
        fun callDetailContent(position: Int)
        fun clickSortButton(tag: Int)
    }
}
