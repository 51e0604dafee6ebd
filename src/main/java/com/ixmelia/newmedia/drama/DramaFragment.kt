/*
 * Shows the drama tab: once its view exists, it marks the drama tab in the host activity and asks
 * the presenter for content. The presenter answers through the notify callbacks, and each one
 * hands its Disposable to the base class. On success, a DramaAdapter over the presenter is
 * attached to the list. An update notice or an error instead hides the list and shows a message
 * panel. Moves to the detail and more screens also come back from the presenter and start
 * activities, with the view type and, for details, the chosen content as extras.
 */
package com.ixmelia.newmedia.drama

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.ixmelia.newmedia.DetailActivity
import com.ixmelia.newmedia.MainConnector
import com.ixmelia.newmedia.MoreActivity
import com.ixmelia.newmedia.R
import com.ixmelia.newmedia.base.BasePresenterFragment
import com.ixmelia.newmedia.common.AppPreference
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.vo.ContentVO

import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException

import java.net.SocketTimeoutException

/**
 * Drama Fragment
 *
 * @property connector : Drama Fragment 와 Main Activity 사이 인터페이스 변수
 */
class DramaFragment : BasePresenterFragment<DramaInterface.View, DramaInterface.Presenter>(), DramaInterface.View {
    /**
     * Set in onAttach only when the host activity implements MainConnector. onViewCreated reads
     * it, so a host without that interface leaves it uninitialized and the read throws.
     */
    private lateinit var connector: MainConnector

    override fun onCreatePresenter(): DramaInterface.Presenter {
        return DramaPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_drama
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (activity is MainConnector) {
            connector = activity as MainConnector
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        connector.selectTabButton(ViewType.DRAMA)
        presenter?.getDramaContents()
    }

    override fun notifyData(disposable: Disposable?) {
        super.setDisposable(disposable)
        view!!.findViewById<RecyclerView>(R.id.rvDrama)?.apply {
            // The cast relies on onCreatePresenter returning a DramaPresenter, which the adapter
            // takes as its concrete type.
            adapter = DramaAdapter(presenter as DramaPresenter)
        }
        showProgressbar(false)
    }

    override fun notifyUpdate(disposable: Disposable?) {
        super.setDisposable(disposable)
        // Falls back to the general error text when the settings or their update message are null.
        val msg = AppPreference.getSettings()?.updateMessage ?: getString(R.string.app_error_guide)
        failedGetContents(msg)
    }

    override fun notifyError(disposable: Disposable?, throwable: Throwable, errorCode: Int?) {
        super.setDisposable(disposable)
        // A null code counts as 0. For example, 503 or a socket timeout gives the
        // connection-failure text, while 404 with any other exception gives the general guide.
        val msg = if ((errorCode ?: 0) >= 500 || throwable is OnErrorNotImplementedException || throwable is SocketTimeoutException) {
            getString(R.string.app_connected_fail_guide)
        }
        else {
            getString(R.string.app_error_guide)
        }

        failedGetContents(msg)
    }

    /**
     * 컨텐츠를 가져오지 못했을 경우 View 설정
     *
     * @param text : String - 메세지
     */
    private fun failedGetContents (text: String) {
        // view!! requires the fragment's view to still exist when the presenter calls back.
        view!!.findViewById<RecyclerView>(R.id.rvDrama)?.visibility = View.GONE
        view!!.findViewById<View>(R.id.incUpdate).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.incUpdate).findViewById<TextView>(R.id.tvConnectError).text = text

        showProgressbar(false)
    }

    override fun showProgressbar(isShow: Boolean) {
        view!!.findViewById<ProgressBar>(R.id.progressDrama)?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun goDetailActivity(type: ViewType?, content: ContentVO) {
        val intent = Intent(context, DetailActivity::class.java)
        intent.putExtra("VIEW_TYPE", type)
        intent.putExtra("CONTENT", content)
        // context?. skips the launch when the fragment is no longer attached.
        context?.startActivity(intent)
    }

    override fun goMoreActivity(type: ViewType?) {
        val intent = Intent(context, MoreActivity::class.java)
        intent.putExtra("VIEW_TYPE", type)
        context?.startActivity(intent)
    }
}
