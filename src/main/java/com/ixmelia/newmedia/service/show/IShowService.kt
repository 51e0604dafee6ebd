/*
 * Contract for the show check, returned as an Rx Observable of ShowVO.
 */
package com.ixmelia.newmedia.service.show

import com.ixmelia.newmedia.vo.ShowVO
import io.reactivex.Observable

interface IShowService {

    fun isShow(): Observable<ShowVO>

}
