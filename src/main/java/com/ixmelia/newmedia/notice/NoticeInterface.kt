package com.ixmelia.newmedia.notice

import com.ixmelia.newmedia.base.BasePresenter
import com.ixmelia.newmedia.base.BaseView

import io.reactivex.disposables.Disposable

/**
 * STEP Notice STEP 1: Interface 의 역할
 *
 * <p>
 * View 와 Presenter 간에 어떤 Call 이 수행되는지, 어떤 동작을 수행할 것인지
 * 미리 정의해놓는 Interface 입니다.
 * 이 Interface를 상속받는 곳들은 모두 추상 함수를 재정의 해주어야 합니다.
 * </p>
 * <p>
 * 추상 함수를 선언한 뒤, 수행되어야할 동작은 Interface를 상속받은 클래스에서 각자 재정의합니다.
 * </p>
 *
 * @see NoticeFragment Notice의 View 입니다.
 * @see NoticePresenter Notice의 Presenter Interface를 재정의
 */
interface NoticeInterface
{
	/**
	 * View 입니다.
	 *
	 * @see BaseView {@link BaseView}
	 */
	interface View : BaseView
	{
		// Each of these passes its disposable to the view, which hands it to the base fragment.
		fun notifyData(disposable: Disposable?)
		fun notifyUpdate(disposable: Disposable?)
		// errorCode may be null, and the fragment then treats it as 0.
		fun notifyError(disposable: Disposable?, throwable: Throwable, errorCode: Int?)
		fun showProgressbar(isShow: Boolean)
	}

	/**
	 * Presenter 입니다.
	 *
	 * @see BasePresenter {@link BasePresenter}
	 */
	interface Presenter : BasePresenter<View>
	{
		fun getNotices()
		/**
		 * The row is passed along with its position, so the presenter can change that row
		 * directly.
		 */
		fun clickNotice(holder: NoticeAdapterRow, position: Int)
		/**
		 * These two drive NoticeAdapter's count and binding.
		 */
		fun sizeOfNotice(): Int
		fun rowAtPosition(holder: NoticeAdapterRow, position: Int)
	}
}
