package com.ixmelia.newmedia.base

import retrofit2.HttpException

/**
 * Holds the attached view; it is null before attach and after detach.
 */
abstract class BasePresenterImpl<VIEW : BaseView> : BasePresenter<VIEW> {
    /**
     * Check for null before each use, since the view may already be detached.
     */
    protected var view: VIEW? = null
        private set

    override fun attachView(view: VIEW) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    /**
     * The server asks for an app update by answering HTTP 426; every other failure goes to
     * onError with the HTTP status, or null when there was no response.
     */
    protected fun onFailure(throwable: Throwable, onUpdate: () -> Unit, onError: (Int?) -> Unit) {
        val code = (throwable as? HttpException)?.code()
        if (code == UPDATE_REQUIRED) onUpdate() else onError(code)
    }

    companion object {
        const val UPDATE_REQUIRED = 426
    }
}
