/*
 * Adapts IContentsService calls to the Retrofit ContentsService by converting arguments into query
 * values. Every request runs on the IO scheduler, and results arrive on the Android main thread so
 * callers can update views directly.
 */
package com.ixmelia.newmedia.service.contents

import com.ixmelia.newmedia.dto.DetailDTO
import com.ixmelia.newmedia.dto.DramaDTO
import com.ixmelia.newmedia.dto.EnterDTO
import com.ixmelia.newmedia.dto.ResultDTO
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.vo.ContentVO
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IContentsServiceImpl: IContentsService {

    /**
     * Built once per instance, so each instance of this class creates its own Retrofit client.
     */
    private val service = ContentsService.create()
    
    override fun getContents(type: ViewType?, searchText: String?, page: Int): Observable<List<ContentVO>> {
        // type.toString() sends the enum's string form as the type parameter; a null type becomes
        // the text "null".
        return service.getContents(type.toString(), searchText, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getDramaContents(): Observable<List<DramaDTO>> {
        return service.getDramaContents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getEnterContents(): Observable<List<EnterDTO>> {
        return service.getEnterContents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getSeriesContents(type: ViewType?, idx: Int?, sort: String): Observable<List<ContentVO>> {
        // A missing idx is sent as -1, and sort is passed through unchanged.
        return service.getSeriesContents(type.toString(), idx ?: -1, sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getDetailLink(idx: Int?): Observable<DetailDTO> {
        // A null idx is sent as -1 here as well.
        return service.getLinks(idx ?: -1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getNotices(): Observable<List<ContentVO>> {
        return service.getNotices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getSearchResult(searchText: String?): Observable<ResultDTO> {
        // toString() turns a null searchText into the text "null", so this parameter is always
        // present, unlike in getContents, where a null value leaves it out.
        return service.getSearchResult(searchText.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
