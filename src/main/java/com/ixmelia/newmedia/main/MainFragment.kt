/*
 * Shows the main tab. On view creation it marks the MAIN tab through the host's MainConnector and
 * asks MainPresenter for contents. The presenter answers through notifyData, notifyUpdate or
 * notifyError, and each of these hands its subscription to the base class. On success a
 * MainAdapter is installed; in the other two cases the list is hidden and an error panel shows a
 * message. Navigation requests from the presenter become Intents that carry a "VIEW_TYPE" extra.
 */
package com.ixmelia.newmedia.main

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
import com.ixmelia.newmedia.NoticeActivity
import com.ixmelia.newmedia.R
import com.ixmelia.newmedia.base.BasePresenterFragment
import com.ixmelia.newmedia.common.AppPreference
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.vo.ContentVO
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import java.net.SocketTimeoutException

class MainFragment : BasePresenterFragment<MainInterface.View, MainInterface.Presenter>(), MainInterface.View {

    /**
     * Assigned only when the host activity implements MainConnector; onViewCreated reads it, so
     * the host must implement that interface.
     */
    private lateinit var connector: MainConnector

    override fun onCreatePresenter(): MainInterface.Presenter = MainPresenter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(activity != null && activity is MainConnector) connector = activity as MainConnector
    }

    override fun getLayout(): Int = R.layout.fragment_main

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        connector.selectTabButton(ViewType.MAIN)
        presenter?.getContents()
    }

    override fun notifyData(disposable: Disposable?) {
        super.setDisposable(disposable)
        // The adapter takes the concrete MainPresenter, hence the cast; a new adapter replaces any
        // previous one.
        view?.findViewById<RecyclerView>(R.id.rvMain)?.adapter = MainAdapter(presenter as MainPresenter)
        showProgressbar(false)
    }

    override fun notifyUpdate(disposable: Disposable?) {
        super.setDisposable(disposable)
        val settings = AppPreference.getSettings()
        // Falls back to the generic error text when there are no settings or no update message.
        val updateMessage = settings?.updateMessage ?: getString(R.string.app_error_guide)
        failedGetContents(updateMessage)
    }

    override fun notifyError(disposable: Disposable?, throwable: Throwable, errorCode: Int?) {
        super.setDisposable(disposable)
        failedGetContents(
                when {
                    errorCode != null && errorCode >= 500 -> getString(R.string.app_connected_fail_guide)
                    throwable is OnErrorNotImplementedException -> getString(R.string.app_connected_fail_guide)
                    throwable is SocketTimeoutException -> getString(R.string.app_connected_fail_guide)
                    else -> getString(R.string.app_error_guide)
                }
        )
    }

    private fun failedGetContents(errorMsg: String) {
        // Swaps the list for the error panel and writes the message into it; every lookup is
        // null-safe, so nothing happens once the view is gone.
        view?.findViewById<RecyclerView>(R.id.rvMain)?.visibility = View.GONE
        view?.findViewById<View>(R.id.incUpdate)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.incUpdate)?.findViewById<TextView>(R.id.tvConnectError)?.text = errorMsg
        showProgressbar(false)
    }

    override fun showProgressbar(isShow: Boolean) {
        view?.findViewById<ProgressBar>(R.id.progressMain)?.visibility = if(isShow) View.VISIBLE else View.GONE
    }

    override fun goDetailActivity(type: ViewType?, content: ContentVO) {
        val intent = Intent(context, DetailActivity::class.java)
        // The "VIEW_TYPE" and "CONTENT" keys must match what the receiving activity reads.
        intent.putExtra("VIEW_TYPE", type)
        intent.putExtra("CONTENT", content)
        context?.startActivity(intent)
    }

    override fun goMoreActivity(type: ViewType?) {
        val intent = Intent(context, MoreActivity::class.java)
        intent.putExtra("VIEW_TYPE", type)
        context?.startActivity(intent)
    }

    override fun goNoticeActivity() {
        val intent = Intent(context, NoticeActivity::class.java)
        intent.putExtra("VIEW_TYPE", ViewType.NOTICE)
        context?.startActivity(intent)
    }
}
