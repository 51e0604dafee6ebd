package com.ixmelia.newmedia.base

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
}
