/*
 * Serves the entertainment tab as titled rows, each holding its own items, all filled by one
 * request whose result replaces every row. Outer methods index rows, and inner ones index a row
 * and then an item in it, so both indexes must be in range of the current rows. Failures go
 * through onFailure to the view's update or error notice.
 */
package com.ixmelia.newmedia.enter

import com.ixmelia.newmedia.base.BasePresenterImpl
import com.ixmelia.newmedia.dto.EnterDTO
import com.ixmelia.newmedia.enter.sub.EnterSubAdapterRow
import com.ixmelia.newmedia.service.contents.IContentsServiceImpl
import io.reactivex.disposables.Disposable

class EnterPresenter : BasePresenterImpl<EnterInterface.View>(), EnterInterface.Presenter {

    private val service = IContentsServiceImpl()
    private var rows: List<EnterDTO> = listOf()

    override fun getEnterContents() {
        var disposable: Disposable? = null
        disposable = service.getEnterContents().subscribe({
            rows = it
            view?.notifyData(disposable)
        }, { throwable ->
            onFailure(throwable, { view?.notifyUpdate(disposable) }, { view?.notifyError(disposable, throwable, it) })
        })
    }

    override fun sizeOfContents() = rows.size

    override fun rowAtPosition(holder: EnterAdapterRow, position: Int) {
        holder.setEnterRowTitle(rows[position].title)
        holder.setEnterRowDetailBtn(rows[position].isDetail)
        // The holder gets no data here; the row's items come from sizeOfSubContents and
        // rowAtSubContents.
        holder.setEnterRowContents()
    }

    override fun sizeOfSubContents(parentPosition: Int) = rows[parentPosition].list.size

    override fun rowAtSubContents(holder: EnterSubAdapterRow, parentPosition: Int, position: Int) {
        val content = rows[parentPosition].list[position]
        holder.setEnterSubRowThumbnailImage(content.convertThumbnailUrl() ?: "")
        holder.setEnterSubRowTitleText(content.includeSeasonName() ?: "")
    }

    override fun callContentsPage(parentPosition: Int, position: Int) {
        // The detail and more screens both receive the row's view type, so an item and its row's
        // full list open under the same category.
        view?.goDetailActivity(rows[parentPosition].convertViewType(), rows[parentPosition].list[position])
    }

    override fun callMoreContents(parentPosition: Int) {
        view?.goMoreActivity(rows[parentPosition].convertViewType())
    }

    override fun isAdRow(position: Int) = rows[position].isAdRow
}
