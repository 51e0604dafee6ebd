/*
 * Loads drama rows, each a titled group with its own item list, and serves them as a two-level
 * list. Outer calls take a row position, and inner calls take a row position plus an item position
 * within that row. A successful load replaces every row and hands the disposable to the view,
 * while failures go through onFailure to an update or error notice.
 */
package com.ixmelia.newmedia.drama

import com.ixmelia.newmedia.base.BasePresenterImpl
import com.ixmelia.newmedia.drama.sub.DramaSubAdapterRow
import com.ixmelia.newmedia.dto.DramaDTO
import com.ixmelia.newmedia.service.contents.IContentsServiceImpl
import io.reactivex.disposables.Disposable

class DramaPresenter : BasePresenterImpl<DramaInterface.View>(), DramaInterface.Presenter {

    private val service = IContentsServiceImpl()
    private var rows: List<DramaDTO> = listOf()

    override fun getDramaContents() {
        var disposable: Disposable? = null
        disposable = service.getDramaContents().subscribe({
            rows = it
            view?.notifyData(disposable)
        }, { throwable ->
            onFailure(throwable, { view?.notifyUpdate(disposable) }, { view?.notifyError(disposable, throwable, it) })
        })
    }

    /**
     * The detail screen gets both the row's category and the chosen item.
     */
    override fun callContentsPage(parentPosition: Int, position: Int) {
        view?.goDetailActivity(rows[parentPosition].convertViewType(), rows[parentPosition].list[position])
    }

    override fun sizeOfContents() = rows.size

    override fun rowAtPosition(holder: DramaAdapterRow, position: Int) {
        holder.setDramaRowTitle(rows[position].title)
        holder.setDramaRowDetailBtn(rows[position].isDetail)
        // No data is passed here; this row's items are served through sizeOfSubContents and
        // rowAtSubContents.
        holder.setDramaRowContents()
    }

    override fun isAdRow(position: Int) = rows[position].isAdRow

    override fun sizeOfSubContents(parentPosition: Int) = rows[parentPosition].list.size

    override fun rowAtSubContents(holder: DramaSubAdapterRow, parentPosition: Int, position: Int) {
        val content = rows[parentPosition].list[position]
        holder.setDramaSubRowThumbnailImage(content.convertThumbnailUrl() ?: "")
        holder.setDramaSubRowTitleText(content.includeSeasonName() ?: "")
    }

    override fun callMoreContents(parentPosition: Int) {
        view?.goMoreActivity(rows[parentPosition].convertViewType())
    }
}
