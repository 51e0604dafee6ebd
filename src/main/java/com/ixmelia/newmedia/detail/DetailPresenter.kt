/*
 * Fetches the links of one content by its idx and serves them to a list view by position. Each
 * successful answer replaces the whole list, and failures go through onFailure, which sends either
 * an update notice or an error to the view.
 */
package com.ixmelia.newmedia.detail

import com.ixmelia.newmedia.base.BasePresenterImpl
import com.ixmelia.newmedia.enum_.LinkType
import com.ixmelia.newmedia.service.contents.IContentsServiceImpl
import com.ixmelia.newmedia.vo.ContentVO
import com.ixmelia.newmedia.vo.LinkVO
import io.reactivex.disposables.Disposable

class DetailPresenter : BasePresenterImpl<DetailInterface.View>(), DetailInterface.Presenter {

    private val service = IContentsServiceImpl()
    private var links: List<LinkVO> = listOf()

    override fun getLinkTypes(content: ContentVO?) {
        var disposable: Disposable? = null
        disposable = service.getDetailLink(content?.idx).subscribe({
            links = it.links
            view?.notifyData(disposable)
        }, { throwable ->
            onFailure(throwable, { view?.notifyUpdate(disposable) }, { view?.notifyError(disposable, throwable, it) })
        })
    }

    override fun sizeOfLinkTypes() = links.size

    // A video type that names no LinkType counts as ETC.
    override fun rowAtPosition(holder: DetailAdapterRow, position: Int) {
        val link = links[position]
        // The raw type text must equal an enum name exactly, so case matters, and the raw text is
        // passed along with the resolved type.
        holder.setLinkTypeText(link.type, LinkType.values().firstOrNull { it.name == link.type } ?: LinkType.ETC)
    }

    override fun callLink(position: Int) {
        view?.goLink(links[position])
    }
}
