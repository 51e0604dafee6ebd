/*
 * Keeps the chosen content, its view type and the sort order, so a sort click can repeat the same
 * request in the new order. The first answer goes to notifyData and later ones to
 * notifyDataSetChanged, told apart by whether episodes has been set yet.
 */
package com.ixmelia.newmedia.series

import com.ixmelia.newmedia.base.BasePresenterImpl
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.service.contents.IContentsServiceImpl
import com.ixmelia.newmedia.vo.ContentVO
import io.reactivex.disposables.Disposable

/**
 * Episodes load newest first; a sort button's tag (0 newest first, 1 oldest first) reloads them.
 */
class SeriesPresenter : BasePresenterImpl<SeriesInterface.View>(), SeriesInterface.Presenter {

    private val service = IContentsServiceImpl()
    /**
     * Stays null until the first answer, and that null is what marks the next answer as the first.
     */
    private var episodes: List<ContentVO>? = null
    private var viewType: ViewType? = null
    private var content: ContentVO? = null
    private var sort = SORT_DESC

    override fun getSeriesContent(viewType: ViewType, content: ContentVO) {
        this.viewType = viewType
        this.content = content
        lateinit var disposable: Disposable
        disposable = service.getSeriesContents(viewType, content.idx, sort).subscribe({
            val isReload = episodes != null
            episodes = it
            if (isReload) view?.notifyDataSetChanged() else view?.notifyData(disposable)
        }, { throwable ->
            onFailure(throwable, { view?.notifyUpdate(disposable) }, { view?.notifyError(disposable, throwable, it) })
        })
    }

    override fun sizeOfSeriesContent() = episodes?.size ?: 0

    override fun rowAtPosition(row: SeriesAdapterRow, position: Int) {
        // Rows may only be bound after an answer, because episodes is null before one.
        val episode = episodes!![position]
        row.setTitleText(episode.includeSeasonName())
        row.setCreatedText(episode.created)
    }

    override fun callDetailContent(position: Int) {
        view?.goDetailContent(episodes!![position])
    }

    override fun clickSortButton(tag: Int) {
        sort = if (tag == 1) SORT_ASC else SORT_DESC
        // Before getSeriesContent has run, a click only stores the sort order.
        val type = viewType ?: return
        content?.let { getSeriesContent(type, it) }
    }

    companion object {
        const val SORT_DESC = "DESC"
        const val SORT_ASC = "ASC"
    }
}
