/*
 * Contract between the search-result screen and its presenter.
 */
package com.ixmelia.newmedia.result

import com.ixmelia.newmedia.base.BasePresenter
import com.ixmelia.newmedia.base.BaseView
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.result.sub.ResultSubAdapterRow
import com.ixmelia.newmedia.vo.ContentVO
import io.reactivex.disposables.Disposable

interface ResultInterface {
    /**
     * Callbacks the presenter drives: result or failure notices carrying the subscription,
     * progress display and navigation.
     */
    interface View : BaseView {
        fun notifyData(disposable: Disposable?)
        fun notifyUpdate(disposable: Disposable?)
        fun notifyError(disposable: Disposable?, throwable: Throwable, errorCode: Int?)

        fun showProgressbar(isShow: Boolean)

        fun goAllContents(type: ViewType?)
        fun goContents(type: ViewType?, content: ContentVO?)
    }

    /**
     * Serves both adapter levels with counts, mapping a row position to its ViewType and filling
     * top-level and per-type sub rows, plus navigation triggers and the search itself.
     */
    interface Presenter : BasePresenter<View> {
        fun sizeOfResults(): Int
        fun sizeOfResultsRow(viewType: ViewType?): Int
        fun convertPositionToType(position: Int): ViewType?
        fun rowAtPosition(adapterRow: ResultAdapterRow, position: Int)
        fun rowAtResultRowPosition(adapterRow: ResultSubAdapterRow, viewType: ViewType?, position: Int)
        fun callAllContents(type: ViewType?)
        fun callContents(type: ViewType?, position: Int)

        fun getSearchResult(searchText: String?)
    }
}
