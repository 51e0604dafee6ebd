/*
 * Hosts the enter screen: once its view exists it marks the enter tab through the activity's
 * MainConnector and asks the presenter to load contents. The presenter answers through the View
 * callbacks. notifyData installs an EnterAdapter over the same presenter, while notifyUpdate and
 * notifyError hide the list and show the incUpdate panel with a message. Each result callback
 * hands its Disposable to the base class and hides the progress bar, and the navigation callbacks
 * start DetailActivity or MoreActivity.
 */
package com.ixmelia.newmedia.enter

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

class EnterFragment : BasePresenterFragment<EnterInterface.View, EnterInterface.Presenter>(), EnterInterface.View {

    /**
     * Set in onAttach only when the hosting activity implements MainConnector; onViewCreated reads
     * it, so any other host fails there.
     */
    private lateinit var connector : MainConnector


    override fun onCreatePresenter(): EnterInterface.Presenter {
        return EnterPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_enter
    }


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        activity?.let {
            if( it is MainConnector ) connector = it
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        connector.selectTabButton(ViewType.ENTER)
        // Skipped when the presenter is null, leaving the screen without contents.
        presenter?.getEnterContents()
    }


    override fun notifyData(disposable: Disposable? ) {
        super.setDisposable(disposable)
        view?.findViewById<RecyclerView>(R.id.rvEnter)?.let {
            // The adapter needs the concrete type, and the cast matches what onCreatePresenter
            // returns.
            it.adapter = EnterAdapter(presenter as EnterPresenter)
        }
        showProgressbar(false)
    }


    override fun notifyUpdate(disposable: Disposable?) {
        super.setDisposable(disposable)
        // Uses the settings' update text, and falls back to the generic error text when the
        // settings or their message are null.
        val message = AppPreference.getSettings()?.updateMessage ?: getString(R.string.app_error_guide)
        failedGetContents(message)
    }


    override fun notifyError( disposable: Disposable?, throwable: Throwable, errorCode: Int? ) {
        super.setDisposable(disposable)
        // A null code counts as 0; e.g. 503 gives the connection-failure text, as does a timeout
        // with no code, while 404 with any other throwable gives the generic text.
        val message = if( (errorCode ?: 0) >= 500 ||
                    throwable is OnErrorNotImplementedException ||
                    throwable is SocketTimeoutException ) getString(R.string.app_connected_fail_guide)
                    else getString(R.string.app_error_guide)
        failedGetContents(message)
    }


    private fun failedGetContents(text: String) {
        // The list and the error panel swap places; the panel's text view gets the chosen message.
        view?.findViewById<RecyclerView>(R.id.rvEnter)?.let { it.visibility = View.GONE }
        view?.findViewById<View>(R.id.incUpdate)?.let { it.visibility = View.VISIBLE
            it.findViewById<TextView>(R.id.tvConnectError).let { tv -> tv.text = text }
        }
        showProgressbar(false)
    }


    override fun showProgressbar(isShow: Boolean ) {
        view?.findViewById<ProgressBar>(R.id.progressEnter)?.let {
            it.visibility = if( isShow ) View.VISIBLE else View.GONE
        }
    }


    override fun goDetailActivity(type: ViewType?, content: ContentVO) {
        val intent = Intent(context, DetailActivity::class.java)
        // The same VIEW_TYPE key is used for both target activities, and the type may be null.
        intent.putExtra("VIEW_TYPE", type)
        intent.putExtra("CONTENT", content)
        context?.startActivity(intent)
    }


    override fun goMoreActivity(type: ViewType?) {
        val intent = Intent(context, MoreActivity::class.java)
        intent.putExtra("VIEW_TYPE", type)
        context?.startActivity(intent)
    }


}
