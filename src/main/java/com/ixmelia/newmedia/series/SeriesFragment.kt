/*
 * Shows the episode list and its sort buttons and drives a SeriesPresenter. The first answer
 * builds a SeriesAdapter over the presenter, and later answers only refresh it. A failure hides
 * the list and shows an error panel with a chosen message. The progress bar is shown when a sort
 * starts and hidden after each answer or failure.
 */
package com.ixmelia.newmedia.series

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.ixmelia.newmedia.DetailConnector
import com.ixmelia.newmedia.R
import com.ixmelia.newmedia.base.BasePresenterFragment
import com.ixmelia.newmedia.common.AppPreference
import com.ixmelia.newmedia.vo.ContentVO

import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException

import java.net.SocketTimeoutException

/**
 * The episode list of one content; an episode opens its links through DetailConnector.goDetail.
 */
class SeriesFragment : BasePresenterFragment<SeriesInterface.View, SeriesInterface.Presenter>(), SeriesInterface.View {

    private lateinit var connector: DetailConnector
    private lateinit var adapter: SeriesAdapter

    override fun onCreatePresenter(): SeriesInterface.Presenter = SeriesPresenter()

    override fun getLayout(): Int = R.layout.fragment_series

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement DetailConnector before goDetailContent runs, since
        // connector is only set here.
        if (activity is DetailConnector) {
            connector = activity as DetailConnector
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sortListener = View.OnClickListener {
            showProgressbar(true)
            // Each sort button's tag must hold an integer string, read by the presenter as 0 or 1;
            // a non-numeric tag throws here.
            presenter?.clickSortButton((it.tag as String).toInt())
        }
        view.findViewById<View>(R.id.btnSeriesSortNew).setOnClickListener(sortListener)
        view.findViewById<View>(R.id.btnSeriesSortOld).setOnClickListener(sortListener)

        (arguments?.getSerializable("CONTENT") as? ContentVO)?.let {
            presenter?.getSeriesContent(type, it)
        }
    }

    override fun notifyData(disposable: Disposable) {
        super.setDisposable(disposable)
        // The adapter reads rows straight from the presenter, so this cast needs onCreatePresenter
        // to return a SeriesPresenter, which it does.
        adapter = SeriesAdapter(presenter as SeriesPresenter)
        requireView().findViewById<RecyclerView>(R.id.rvSeries).adapter = adapter
        showProgressbar(false)
    }

    override fun notifyDataSetChanged() {
        // notifyData must have run first because adapter is lateinit; the presenter calls this
        // only on a reload.
        adapter.notifyDataSetChanged()
        showProgressbar(false)
    }

    override fun notifyUpdate(disposable: Disposable) {
        super.setDisposable(disposable)
        // Shows the stored settings' updateMessage when there is one, and the generic error text
        // otherwise.
        failedGetContents(AppPreference.getSettings()?.updateMessage ?: getString(R.string.app_error_guide))
    }

    override fun notifyError(disposable: Disposable, throwable: Throwable, errorCode: Int?) {
        super.setDisposable(disposable)
        // Codes of 500 and up, timeouts and unhandled Rx errors get the connection message, and
        // anything else, including a null code read as 0, gets the generic one: 503 gives the
        // connection text and 404 the generic text.
        failedGetContents(
                if ((errorCode ?: 0) >= 500 || throwable is OnErrorNotImplementedException || throwable is SocketTimeoutException)
                    getString(R.string.app_connected_fail_guide)
                else
                    getString(R.string.app_error_guide)
        )
    }

    private fun failedGetContents(text: String) {
        requireView().findViewById<RecyclerView>(R.id.rvSeries).visibility = View.GONE
        requireView().findViewById<View>(R.id.incUpdate).let {
            it.visibility = View.VISIBLE
            it.findViewById<TextView>(R.id.tvConnectError).text = text
        }
        showProgressbar(false)
    }

    override fun goDetailContent(content: ContentVO) {
        connector.goDetail(content)
    }

    override fun showProgressbar(isShow: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.progressSeries).visibility = if (isShow) View.VISIBLE else View.GONE
    }
}
