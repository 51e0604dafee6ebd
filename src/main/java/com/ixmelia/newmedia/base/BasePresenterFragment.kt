/*
 * Base fragment that creates its presenter and reads its view type when its view is built, then
 * releases them later in the lifecycle. onCreateView creates the presenter, attaches this fragment
 * as its view, and copies VIEW_TYPE from the arguments into type, all before the superclass builds
 * the view. A subclass passes an Rx subscription to setDisposable. That subscription is disposed
 * in onPause, while the presenter is detached only in onDestroy.
 */
package com.ixmelia.newmedia.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixmelia.newmedia.common.KeyName.Companion.SUBJECT_ID
import com.ixmelia.newmedia.common.KeyName.Companion.VIEW_TYPE
import com.ixmelia.newmedia.enum_.ViewType
import io.reactivex.disposables.Disposable

abstract class BasePresenterFragment<VIEW : BaseView, PRESENTER : BasePresenter<in VIEW>>: BaseFragment(), BaseView {

	private var disposable: Disposable? = null
	protected var presenter: PRESENTER? = null
		private set
	protected var type: ViewType = ViewType.MAIN

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		presenter = onCreatePresenter()

		presenter?.attachView(this as VIEW)

		arguments?.let {
			it.getInt(SUBJECT_ID)
			setCurrentType(it.getSerializable(VIEW_TYPE) as? ViewType)
		}

		return super.onCreateView(inflater, container, savedInstanceState)
	}

	private fun setCurrentType(viewType: ViewType?) {
		// A missing argument, or one that is not a ViewType, leaves type at MAIN.
		this.type = viewType ?: ViewType.MAIN
	}

	override fun onPause() {
		super.onPause()
		disposable?.dispose()
	}

	override fun onDestroy() {
		super.onDestroy()
		presenter?.detachView()
	}

	abstract fun onCreatePresenter(): PRESENTER

	protected fun setDisposable(disposable: Disposable?) {
		this.disposable = disposable
	}


}
