/*
 * Defines the contract between the detail screen and its presenter: the view receives loading
 * state, results and link openings, and the presenter serves the row count, row binding and clicks
 * by position.
 */
package com.ixmelia.newmedia.detail

import com.ixmelia.newmedia.base.BasePresenter
import com.ixmelia.newmedia.base.BaseView
import com.ixmelia.newmedia.vo.ContentVO
import com.ixmelia.newmedia.vo.LinkVO

import io.reactivex.disposables.Disposable

interface DetailInterface {

    interface View : BaseView {

        fun showProgressbar(isShow: Boolean)

        fun goLink(link: LinkVO)

        fun notifyData(disposable: Disposable?)
        fun notifyUpdate(disposable: Disposable?)
        fun notifyError(disposable: Disposable?, throwable: Throwable, errorCode: Int?)
    }

    interface Presenter : BasePresenter<View> {

        fun sizeOfLinkTypes(): Int

        fun rowAtPosition(holder: DetailAdapterRow, position: Int)

        fun getLinkTypes(content: ContentVO?)

        fun callLink(position: Int)
    }
}
