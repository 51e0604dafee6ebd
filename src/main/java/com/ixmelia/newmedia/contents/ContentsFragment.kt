/*
 * Lists the media contents for this screen's type, filtered by the search text from the arguments
 * when one is given. onViewCreated makes the first request. The presenter then answers through
 * exactly one of these callbacks: notifyData builds the adapter, notifyDataSetChanged refreshes it
 * after a later page, and notifyUpdate or notifyError swaps the list for the incUpdate error
 * panel. notifyDataSetChanged relies on notifyData having run first, because the adapter is only
 * created there. A tap on a row ends in goDetailActivity, which starts DetailActivity.
 */
package com.ixmelia.newmedia.contents

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.ixmelia.newmedia.AppNew
import com.ixmelia.newmedia.DetailActivity
import com.ixmelia.newmedia.MainConnector
import com.ixmelia.newmedia.R
import com.ixmelia.newmedia.base.BasePresenterFragment
import com.ixmelia.newmedia.common.AppPreference
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.vo.ContentVO

import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException

import java.net.SocketTimeoutException

/**
 * 미디어콘텐츠 목록
 */
class ContentsFragment : BasePresenterFragment<ContentsInterface.View, ContentsInterface.Presenter>(), ContentsInterface.View {
    private lateinit var app: AppNew
    /**
     * Stays null when the hosting activity does not implement MainConnector, and the tab selection
     * is then skipped.
     */
    private var connector: MainConnector? = null
    /**
     * Assigned only in notifyData; calling notifyDataSetChanged before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ContentsAdapter
    /**
     * Kept so that paging requests reuse the same filter as the first request.
     */
    private var searchText: String? = null


    override fun getLayout(): Int = R.layout.fragment_contents
    override fun onCreatePresenter(): ContentsInterface.Presenter = ContentsPresenter()
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if(activity is MainConnector) {
            connector = activity as MainConnector
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the activity is null or its application is not an AppNew.
        app = (activity?.application as AppNew)

        // 현재 화면을 선택됨 상태로
        connector?.selectTabButton(this.type)

        // Without arguments no request is made, so the list stays empty.
        arguments?.let {
            searchText = it.getString("SEARCH_TEXT")

            // 서버로부터 콘텐츠 목록 획득 시작
            presenter?.getContents(type, searchText)
        }
    }


    /**
     * 서버로부터 미디어콘텐츠들 얻기 성공
     *
     * @param   [disposable]  {@inheritDoc}
     */
    override fun notifyData(disposable: Disposable?) {
        super.setDisposable(disposable)

        // A new adapter is built on each call; the cast holds because onCreatePresenter creates a
        // ContentsPresenter.
        adapter = ContentsAdapter(presenter as ContentsPresenter, this.type)
        view!!.findViewById<RecyclerView>(R.id.rvContents)?.apply {
            // The qualified name is needed because plain adapter inside apply means the
            // RecyclerView's own property.
            adapter = this@ContentsFragment.adapter
        }
        showProgressbar(isShow = false)
    }


    /**
     * 서버로부터 미디어콘텐츠들 얻기 성공(paging)
     */
    override fun notifyDataSetChanged() {
        adapter.notifyDataSetChanged()
        showProgressbar(isShow = false)
    }

    /**
     * paging 되었을 때 호출됨
     */
    override fun notifyPaging() {
        showProgressbar(isShow = true)
        // Repeats the first request's type and searchText, and the answer arrives through
        // notifyDataSetChanged.
        presenter?.getContents(this.type, searchText)
    }


    /**
     * 서버로부터 미디어콘텐츠들 얻기 실패(업데이트 필요)
     *
     * @param   [disposable]  {@inheritDoc}
     */
    override fun notifyUpdate(disposable: Disposable?) {
        super.setDisposable(disposable)
        val saved = AppPreference.getSettings()
        // Falls back to the generic guide when there are no saved settings or no update message.
        failedGetContents(saved?.updateMessage ?: getString(R.string.app_error_guide))
    }


    /**
     * 서버로부터 미디어콘텐츠들 얻기 실패(오류)
     *
     * @param   [disposable]  {@inheritDoc}
     */
    override fun notifyError(disposable: Disposable?, throwable: Throwable, errorCode: Int?) {
        super.setDisposable(disposable)

        val message = when {
            // && binds tighter than ||. A code of 503 therefore gives the connection message, as
            // does a SocketTimeoutException with a null code, while a 404 with some other
            // throwable gives the generic message.
            errorCode != null && errorCode >= 500 || (throwable is OnErrorNotImplementedException) || (throwable is SocketTimeoutException) -> {
                getString(R.string.app_connected_fail_guide)
            }
            else -> {
                getString(R.string.app_error_guide)
            }
        }
        failedGetContents(message)
    }


    /**
     * 서버로부터 미디어콘텐츠들 얻기 실패
     *
     * @param   [text]  {@inheritDoc}
     */
    private fun failedGetContents(text: String) {
        // The list is hidden so that only the incUpdate panel with its message stays visible.
        view!!.findViewById<RecyclerView>(R.id.rvContents)?.visibility = View.GONE

        with(view!!) {
            findViewById<View>(R.id.incUpdate).visibility = View.VISIBLE
            findViewById<View>(R.id.incUpdate).findViewById<TextView>(R.id.tvConnectError).apply {
                setText(text)
            }
        }

        showProgressbar(isShow = false)
    }


    /**
     * progressbar의 show여부 설정
     *
     * @param   [isShow]  {@inheritDoc}
     */
    override fun showProgressbar(isShow: Boolean) {
        view!!.findViewById<ProgressBar>(R.id.progressContents)?.apply {
            // Hidden with GONE rather than INVISIBLE, so the bar takes up no layout space.
            visibility = if(isShow) View.VISIBLE else View.GONE
        }
    }


    /**
     * 미디어콘텐츠의 상세화면으로 go
     *
     * @param   [type]  유형
     * @param   [content]  미디어콘텐츠 형태
     */
    override fun goDetailActivity(type: ViewType?, content: ContentVO) {
        with(Intent(context, DetailActivity::class.java)) {
            putExtra("VIEW_TYPE", type)
            putExtra("CONTENT", content)
            // The activity is only started if the fragment still has a context.
            this@ContentsFragment.context?.startActivity(this)
        }
    }

}
