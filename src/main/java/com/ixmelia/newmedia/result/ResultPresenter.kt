/*
 * Holds one search result and spreads it across fixed category rows. A row position maps to a
 * ViewType through types, and searchOf maps that type to the matching part of the result. Nothing
 * is listed before the first answer, and after it every category row is listed even when its part
 * is empty. Failures go through onFailure.
 */
package com.ixmelia.newmedia.result

import com.ixmelia.newmedia.base.BasePresenterImpl
import com.ixmelia.newmedia.dto.ResultDTO
import com.ixmelia.newmedia.dto.SearchDTO
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.result.sub.ResultSubAdapterRow
import com.ixmelia.newmedia.service.contents.IContentsServiceImpl
import io.reactivex.disposables.Disposable

/**
 * One row per category, always in the order of types.
 */
class ResultPresenter : BasePresenterImpl<ResultInterface.View>(), ResultInterface.Presenter {

    private val service = IContentsServiceImpl()
    private var result: ResultDTO? = null
    private val types = listOf(ViewType.ETC, ViewType.MOVIE, ViewType.DRAMA_NEW, ViewType.DRAMA_END,
            ViewType.DRAMA_OLD, ViewType.MID, ViewType.ENTER_NEW, ViewType.ENTER_END, ViewType.NEWS_NEW)

    override fun getSearchResult(searchText: String?) {
        var disposable: Disposable? = null
        disposable = service.getSearchResult(searchText).subscribe({
            result = it
            view?.notifyData(disposable)
        }, { throwable ->
            onFailure(throwable, { view?.notifyUpdate(disposable) }, { view?.notifyError(disposable, throwable, it) })
        })
    }

    /**
     * Gives null before any result and for types outside the when, so counts and sizes fall back
     * to 0 for them.
     */
    private fun searchOf(type: ViewType?): SearchDTO? = result?.let {
        when (type) {
            ViewType.ETC -> it.etc
            ViewType.MOVIE -> it.movie
            ViewType.DRAMA_NEW -> it.dramasNew
            ViewType.DRAMA_END -> it.dramasEnd
            ViewType.DRAMA_OLD -> it.dramasOneTime
            ViewType.MID -> it.mids
            ViewType.ENTER_NEW -> it.entersNew
            ViewType.ENTER_END -> it.entersEnd
            ViewType.NEWS_NEW -> it.newsNew
            else -> null
        }
    }

    /**
     * 0 rows before a result and 9 after it, one for each entry of types, whatever each entry
     * holds.
     */
    override fun sizeOfResults() = if (result == null) 0 else types.size

    override fun sizeOfResultsRow(viewType: ViewType?) = searchOf(viewType)?.list?.size ?: 0

    /**
     * A position outside types gives null instead of throwing; position 9 gives null.
     */
    override fun convertPositionToType(position: Int) = types.getOrNull(position)

    override fun rowAtPosition(adapterRow: ResultAdapterRow, position: Int) {
        adapterRow.setResultRowTitle(searchOf(types[position])?.count ?: 0)
        adapterRow.setResultRowContents()
    }

    override fun rowAtResultRowPosition(adapterRow: ResultSubAdapterRow, viewType: ViewType?, position: Int) {
        // When the category is missing, content is null, and the null thumbnail and title are
        // passed on unchanged.
        val content = searchOf(viewType)?.list?.get(position)
        adapterRow.setResultSubRowThumbnailImage(content?.convertThumbnailUrl())
        adapterRow.setResultSubRowTitleText(content?.includeSeasonName())
    }

    override fun callAllContents(type: ViewType?) {
        view?.goAllContents(type)
    }

    override fun callContents(type: ViewType?, position: Int) {
        view?.goContents(type, searchOf(type)?.list?.get(position))
    }
}
