/*
 * Hides the raw API behind app-level types. Callers pass a ViewType and nullable indices or text,
 * and the implementation turns them into the plain query values that ContentsService expects.
 */
package com.ixmelia.newmedia.service.contents

import com.ixmelia.newmedia.dto.DetailDTO
import com.ixmelia.newmedia.dto.DramaDTO
import com.ixmelia.newmedia.dto.EnterDTO
import com.ixmelia.newmedia.dto.ResultDTO
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.vo.ContentVO
import io.reactivex.Observable

interface IContentsService {

    fun getContents(type: ViewType?, searchText: String?, page: Int): Observable<List<ContentVO>>
    fun getDramaContents(): Observable<List<DramaDTO>>
    fun getEnterContents(): Observable<List<EnterDTO>>
    fun getSeriesContents( type: ViewType?, idx : Int?, sort: String): Observable<List<ContentVO>>
    fun getDetailLink(idx: Int?): Observable<DetailDTO>
    fun getNotices(): Observable<List<ContentVO>>
    fun getSearchResult(searchText: String?): Observable<ResultDTO>
}
