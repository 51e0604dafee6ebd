/*
 * Loads content pages from the service into one growing list and serves that list to a list view
 * by position. Binding the last row is what asks for the next page through notifyPaging, and
 * isLoading and isLastPage gate that request.
 */
package com.ixmelia.newmedia.contents

import com.ixmelia.newmedia.base.BasePresenterImpl
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.service.contents.IContentsServiceImpl
import com.ixmelia.newmedia.vo.ContentVO
import io.reactivex.disposables.Disposable

/**
 * Pages start at 1. The first page goes to notifyData and each later one is appended and goes to
 * notifyDataSetChanged; an empty page ends the paging.
 */
class ContentsPresenter : BasePresenterImpl<ContentsInterface.View>(), ContentsInterface.Presenter {

    private val service = IContentsServiceImpl()
    private val contents = mutableListOf<ContentVO>()
    private var page = 0
    private var isLastPage = false
    private var isLoading = false

    override fun getContents(type: ViewType?, search: String?) {
        isLoading = true
        var disposable: Disposable? = null
        // Asks for page + 1 and moves page forward only when a result arrives, so after a failure
        // the next call asks for the same page again.
        disposable = service.getContents(type, search, page + 1).subscribe({
            isLoading = false
            page++
            isLastPage = it.isEmpty()
            contents.addAll(it)
            // page equals 1 only after the first successful result (0 becomes 1), so only that
            // result reaches notifyData.
            if (page == 1) view?.notifyData(disposable) else view?.notifyDataSetChanged()
        }, { throwable ->
            isLoading = false
            onFailure(throwable, { view?.notifyUpdate(disposable) }, { view?.notifyError(disposable, throwable, it) })
        })
    }

    override fun sizeOfContents() = contents.size

    override fun isAdRow(position: Int) = contents[position].isAd

    override fun rowAtPosition(holder: ContentsAdapterRow, position: Int) {
        val content = contents[position]
        holder.setThumbnailImage(content.convertThumbnailUrl() ?: "")
        holder.setTitleText(content.includeSeasonName() ?: "")
        holder.setCreatedText(content.created)
        holder.setDescriptionText(content.description)

        // Paging needs the last row, no request in flight and a non-empty previous page; with 8
        // rows, binding position 7 fires it.
        if (position == contents.size - 1 && !isLastPage && !isLoading) {
            view?.notifyPaging()
        }
    }

    override fun callContentsPage(type: ViewType?, position: Int) {
        view?.goDetailActivity(type, contents[position])
    }
}
