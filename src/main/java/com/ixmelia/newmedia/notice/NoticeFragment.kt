package com.ixmelia.newmedia.notice

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.ixmelia.newmedia.R
import com.ixmelia.newmedia.base.BasePresenterFragment
import com.ixmelia.newmedia.common.AppPreference
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import kotlinx.android.synthetic.main.fragment_notice.*

import java.net.SocketTimeoutException

class NoticeFragment : BasePresenterFragment<NoticeInterface.View, NoticeInterface.Presenter>(),
											 NoticeInterface.View
{
	override fun onCreatePresenter(): NoticeInterface.Presenter
	{
		return NoticePresenter()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		// Loading starts only once the view exists, because every callback touches rvNotice or
		// progressNotice.
		this.presenter?.getNotices()
	}

	/**
	 * 화면에 데이터를 넣는 실질적인 함수입니다. RecyclerView 를 사용하고 있으므로 기본적으로
	 * Adapter가 꼭 필요합니다.
	 *
	 * @see notifyData Notice Presenter 의 getNotice 함수를 수행하고, 실질적으로
	 * 		화면 레이아웃에 Data를 연동시키는 함수
	 * @see notifyError Notice Presenter 의 getNotice 함수 수행시 Error가
	 * 		발생했을 경우 Data를 연동시키는대신
	 * 		사용자에게 Error가 발생했음을 인지시키는 함수
	 *
	 * @param disposable RxJava2 - Screen의 Data를 가져오는 과정 중에
	 * 					 Callback 형태로 처리되는 Rx에 대한 dispose를 담당하는
	 * 					 데이터
	 */
	override fun notifyData(disposable: Disposable?)
	{
		super.setDisposable(disposable)
		// The cast requires onCreatePresenter to return a NoticePresenter, otherwise it throws.
		this.rvNotice.adapter = NoticeAdapter(this.presenter as NoticePresenter)
		this.showProgressbar(false)
	}

	override fun notifyUpdate(disposable: Disposable?)
	{
		super.setDisposable(disposable)
		// Falls back to the generic guide when the settings or their update message are null.
		this.failedGetContents(
			AppPreference.getSettings()?.updateMessage
				?: this.getString(R.string.app_error_guide)
		)
	}

	override fun notifyError(disposable: Disposable?, throwable: Throwable, errorCode: Int?)
	{
		super.setDisposable(disposable)
		// Codes of 500 and above, timeouts and OnErrorNotImplementedException give the connection
		// message. A null code counts as 0, so 503 gives the connection text, while 404 or null
		// without a timeout gives the generic one.
		this.failedGetContents(
			when
			{
				(errorCode ?: 0) >= 500 ||
						throwable is OnErrorNotImplementedException ||
						throwable is SocketTimeoutException ->
				{
					this.getString(R.string.app_connected_fail_guide)
				}
				else ->
				{
					this.getString(R.string.app_error_guide)
				}
			}
		)
	}

	private fun failedGetContents(text: String)
	{
		// The list is hidden and the error include is shown in its place.
		this.rvNotice.visibility = View.GONE
		this.incUpdate.visibility = View.VISIBLE
		this.incUpdate.findViewById<TextView>(R.id.tvConnectError).text = text
		// The progress bar is hidden on every outcome, success or failure.
		this.showProgressbar(false)
	}

	override fun showProgressbar(isShow: Boolean)
	{
		this.progressNotice.visibility = if(isShow) View.VISIBLE
		else View.GONE
	}

	/**
	 * 현재 Screen 의 해당되는 Layout Resource 입니다.
	 */
	override fun getLayout(): Int
	{
		return R.layout.fragment_notice
	}
}
