/*
 * Shows the links of one content item as a three-column grid and reacts to the presenter's
 * results. After onAttach has taken the host activity as DetailConnector, onViewCreated reads the
 * CONTENT argument, shows its name and asks the presenter for link types. The presenter then
 * answers through notifyData, which installs the grid adapter, or through notifyUpdate or
 * notifyError, which swap the grid for an error panel. Tapping a row ends in goLink, which shows
 * an interstitial ad through the connector and opens the link's URL.
 */
package com.ixmelia.newmedia.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ProgressBar
import android.widget.TextView

import com.ixmelia.newmedia.DetailConnector
import com.ixmelia.newmedia.R
import com.ixmelia.newmedia.base.BasePresenterFragment
import com.ixmelia.newmedia.common.AppPreference
import com.ixmelia.newmedia.detail.DetailInterface.Presenter
import com.ixmelia.newmedia.detail.DetailInterface.View
import com.ixmelia.newmedia.vo.ContentVO
import com.ixmelia.newmedia.vo.LinkVO

import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException

import java.net.SocketTimeoutException

class DetailFragment : BasePresenterFragment<View, Presenter>(), View {

    private lateinit var connector: DetailConnector
    private var content: ContentVO? = null

    override fun onCreatePresenter(): Presenter =
        DetailPresenter()

    override fun getLayout(): Int =
        R.layout.fragment_detail

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // connector is lateinit, so the host activity must implement DetailConnector; otherwise it
        // stays unset and connector.showInfo() in onViewCreated throws
        // UninitializedPropertyAccessException.
        if (activity != null && activity is DetailConnector)
            this.connector = activity as DetailConnector
    }

    override fun onViewCreated(
        view: android.view.View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        connector.showInfo()

        if (arguments != null) {
            // as? yields null when the key is missing or holds another type; the name view then
            // shows empty text and the presenter receives null.
            content = arguments?.getSerializable("CONTENT") as? ContentVO
            requireView().findViewById<TextView>(R.id.tvDetailName).text = content?.name
            presenter?.getLinkTypes(content)
        }
    }

    override fun notifyData(disposable: Disposable?) {
        val gridLayoutManager = GridLayoutManager(context, 3)
        // The adapter needs the concrete DetailPresenter, which is the type onCreatePresenter
        // returns.
        val adapter = DetailAdapter(presenter as DetailPresenter)
        requireView().findViewById<RecyclerView>(R.id.rvDetail).run {
            this.adapter = adapter
            this.layoutManager = gridLayoutManager
        }
        showProgressbar(false)
    }

    override fun notifyUpdate(disposable: Disposable?) {
        super.setDisposable(disposable)
        // Falls back to the generic guide when the settings or their update message are null.
        val updateMessage =
            AppPreference.getSettings()?.updateMessage ?: getString(R.string.app_error_guide)
        failedGetContents(updateMessage)
    }

    override fun notifyError(disposable: Disposable?, throwable: Throwable, errorCode: Int?) {
        super.setDisposable(disposable)
        // && binds tighter than ||, so a code of 503 or a socket timeout gives the connection
        // guide, while a 404 with any other throwable gives the generic one.
        val guide =
            if (errorCode != null && errorCode >= 500 ||
                throwable is OnErrorNotImplementedException ||
                throwable is SocketTimeoutException
            )
                getString(R.string.app_connected_fail_guide)
            else
                getString(R.string.app_error_guide)
        failedGetContents(guide)
    }

    private fun failedGetContents(guide: String) {
        requireView().findViewById<RecyclerView>(R.id.rvDetail).visibility = android.view.View.GONE
        requireView().findViewById<android.view.View>(R.id.incUpdate).visibility =
            android.view.View.VISIBLE
        requireView().findViewById<android.view.View>(R.id.incUpdate)
            .findViewById<TextView>(R.id.tvConnectError).text = guide
        showProgressbar(false)
    }

    override fun showProgressbar(isShow: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.progressDetail).visibility =
            if (isShow) android.view.View.VISIBLE
            else android.view.View.GONE
    }

    override fun goLink(link: LinkVO) {
        connector.showInterstitialAd()
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse(link.url))
        startActivity(intent)
    }
}
