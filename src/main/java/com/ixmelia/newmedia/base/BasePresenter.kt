/*
 * Contract a presenter follows to bind to and release its view.
 */
package com.ixmelia.newmedia.base

interface BasePresenter<VIEW: BaseView> {
    fun attachView(view: VIEW)
    fun detachView()
}
