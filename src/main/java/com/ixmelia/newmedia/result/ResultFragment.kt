/*
 * Shows search results for text passed in the fragment arguments, acting as the View side of
 * ResultInterface. Once the view exists it asks its ResultPresenter for results, and the presenter
 * reports back through notifyData, notifyUpdate or notifyError, each of which hands its Disposable
 * to the base class. Success installs a ResultAdapter over the same presenter, while failure hides
 * the list and shows an error panel. Navigation calls open MoreActivity or DetailActivity with the
 * chosen ViewType.
 */
package com.ixmelia.newmedia.result

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.ixmelia.newmedia.DetailActivity
import com.ixmelia.newmedia.MoreActivity
import com.ixmelia.newmedia.R
import com.ixmelia.newmedia.base.BasePresenterFragment
import com.ixmelia.newmedia.common.AppPreference
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.vo.ContentVO
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import java.net.SocketTimeoutException

class ResultFragment : BasePresenterFragment<ResultInterface.View, ResultInterface.Presenter>(), ResultInterface.View {

    /**
     * Kept so goAllContents can forward the original query.
     */
    private var searchText: String? = null

    override fun onCreatePresenter(): ResultInterface.Presenter = ResultPresenter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, no search is started.
        arguments?.let {
            searchText = it.getString("SEARCH_TEXT")

            presenter?.getSearchResult(searchText)
        }
    }

    override fun notifyData(disposable: Disposable?) {
        super.setDisposable(disposable)

        // The cast relies on onCreatePresenter returning a ResultPresenter, and each call attaches
        // a new adapter.
        requireView().findViewById<RecyclerView>(R.id.rvResult).let { recyclerResult ->
            recyclerResult.adapter = ResultAdapter(presenter as ResultPresenter)
        }
        showProgressbar(false)
    }

    override fun notifyUpdate(disposable: Disposable?) {
        super.setDisposable(disposable)
        // Uses the update message from stored settings when present, otherwise the generic error
        // text.
        val message = AppPreference.getSettings()?.updateMessage ?: getString(R.string.app_error_guide)
        failedGetContents(message)
    }

    override fun notifyError(disposable: Disposable?, throwable: Throwable, errorCode: Int?) {
        super.setDisposable(disposable)
        // Server codes of 500 or more, timeouts and OnErrorNotImplementedException give the
        // connection-failure text, so 503 yields connection failure and 404 the generic error.
        val message = when {
            (errorCode != null && errorCode >= 500) || throwable is OnErrorNotImplementedException || throwable is SocketTimeoutException -> getString(R.string.app_connected_fail_guide)
            else -> getString(R.string.app_error_guide)
        }
        failedGetContents(message)
    }

    private fun failedGetContents(message: String) {
        requireView().findViewById<RecyclerView>(R.id.rvResult).visibility = View.GONE

        // Swaps the list for the incUpdate panel, which shows the message in tvConnectError.
        requireView().findViewById<View>(R.id.incUpdate).let { layout ->
            layout.visibility = View.VISIBLE
            layout.findViewById<TextView>(R.id.tvConnectError).text = message
        }
        showProgressbar(false)
    }

    override fun showProgressbar(isShow: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.progressResult).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun goAllContents(type: ViewType?) {
        val intent = Intent(context, MoreActivity::class.java)
        intent.putExtra("VIEW_TYPE", type)
        intent.putExtra("SEARCH_TEXT", searchText)
        // If the fragment has no context, nothing is started.
        context?.startActivity(intent)
    }

    override fun goContents(type: ViewType?, content: ContentVO?) {
        val intent = Intent(context, DetailActivity::class.java)
        intent.putExtra("VIEW_TYPE", type)
        intent.putExtra("CONTENT", content)
        context?.startActivity(intent)
    }

    override fun getLayout(): Int = R.layout.fragment_result
}
