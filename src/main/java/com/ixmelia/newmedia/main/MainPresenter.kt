/*
 * Drives the home screen from one MainDTO fetched in a single request. Rows come from its contents
 * list, and the row at noticeRow is handled apart as a notice row. Row positions map to view
 * types, which choose the more screen a row opens, while detail screens get the type the caller
 * passes. A successful load replaces the whole DTO, and failures go through onFailure.
 */
package com.ixmelia.newmedia.main

import com.ixmelia.newmedia.base.BasePresenterImpl
import com.ixmelia.newmedia.common.TagUtil
import com.ixmelia.newmedia.dto.MainDTO
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.main.sub.MainSubContentRow
import com.ixmelia.newmedia.main.sub.MainSubNoticeRow
import com.ixmelia.newmedia.service.main.IMainServiceImpl
import io.reactivex.disposables.Disposable

class MainPresenter : BasePresenterImpl<MainInterface.View>(), MainInterface.Presenter {

    private val service = IMainServiceImpl()
    /**
     * Holds a default MainDTO until the first answer replaces it.
     */
    private var main = MainDTO()

    override fun getContents() {
        var disposable: Disposable? = null
        disposable = service.getMainContents().subscribe({
            main = it
            view?.notifyData(disposable)
        }, { throwable ->
            onFailure(throwable, { view?.notifyUpdate(disposable) }, { view?.notifyError(disposable, throwable, it) })
        })
    }

    override fun isAdRow(position: Int) = main.contents[position].isAdRow

    // A row whose viewType text is unknown counts as ETC.
    override fun convertPositionToType(position: Int): ViewType =
            if (position == main.noticeRow) ViewType.NOTICE
            else main.contents[position].convertViewType() ?: ViewType.ETC

    override fun rowAtPosition(holder: MainAdapterRow, position: Int) {
        val row = main.contents[position]
        holder.setMainRowTitle(row.title)
        holder.setMainRowDetailBtn(row.isDetail)
        holder.setMainRowContents()
    }

    // The notice row shows only the latest notice.
    override fun rowAtMainNoticeRowPosition(rowView: MainSubNoticeRow) {
        // With an empty notice list, the row's texts are left untouched.
        main.contents[main.noticeRow].list.firstOrNull()?.let {
            rowView.setTitleText(it.name)
            rowView.setDescriptionText(TagUtil.removeHtmlTag(it.description)?.trim())
        }
    }

    override fun rowAtMainRowPosition(rowView: MainSubContentRow, parentPosition: Int, position: Int) {
        val content = main.contents[parentPosition].list[position]
        rowView.setMainRowThumbnailImage(content.convertThumbnailUrl() ?: "")
        rowView.setMainRowTitleText(content.includeSeasonName() ?: "")
    }

    override fun sizeOfContents() = main.contents.size

    override fun sizeOfRowContents(position: Int): Int {
        val size = main.contents[position].list.size
        // The notice row reports at most one item, to match rowAtMainNoticeRowPosition: 5 notices
        // give 1, and none give 0.
        return if (position == main.noticeRow) minOf(size, 1) else size
    }

    override fun callMoreContents(parentPosition: Int) {
        view?.goMoreActivity(convertPositionToType(parentPosition))
    }

    override fun callContentsPage(type: ViewType?, parentPosition: Int, position: Int) {
        // Unlike callMoreContents, this takes the type from the caller rather than from the row
        // position.
        view?.goDetailActivity(type, main.contents[parentPosition].list[position])
    }

    override fun callNotice() {
        view?.goNoticeActivity()
    }
}
