/*
 * Loads the notice list in one request and serves it to a list view by position. Tapping a row
 * only toggles that holder's open state and makes no new request.
 */
package com.ixmelia.newmedia.notice

import com.ixmelia.newmedia.base.BasePresenterImpl
import com.ixmelia.newmedia.common.TagUtil
import com.ixmelia.newmedia.service.contents.IContentsServiceImpl
import com.ixmelia.newmedia.vo.ContentVO
import io.reactivex.disposables.Disposable

class NoticePresenter : BasePresenterImpl<NoticeInterface.View>(), NoticeInterface.Presenter
{
	private val service = IContentsServiceImpl()
	private var notices: List<ContentVO> = listOf()

	override fun getNotices()
	{
		var disposable: Disposable? = null
		disposable = service.getNotices().subscribe({
			notices = it
			view?.notifyData(disposable)
		}, { throwable ->
			onFailure(throwable, { view?.notifyUpdate(disposable) }, { view?.notifyError(disposable, throwable, it) })
		})
	}

	override fun clickNotice(holder: NoticeAdapterRow, position: Int)
	{
		holder.changeOpenState()
	}

	override fun sizeOfNotice() = notices.size

	override fun rowAtPosition(holder: NoticeAdapterRow, position: Int)
	{
		val notice = notices[position]
		holder.setTitleText(notice.name)
		holder.setCreatedText(notice.created)
		// HTML tags are stripped and the text trimmed; the safe call keeps a null result from
		// removeHtmlTag as null.
		holder.setDescriptionText(TagUtil.removeHtmlTag(notice.description)?.trim())
	}
}
