/*
 * Delegates to ShowService, subscribing on the io scheduler and observing on the Android main
 * thread so subscribers can update UI.
 */
package com.ixmelia.newmedia.service.show

import com.ixmelia.newmedia.vo.ShowVO
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IShowServiceImpl : IShowService {

    private val showService = ShowService.create()

    override fun isShow(): Observable<ShowVO> {
        return showService.isShow()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
