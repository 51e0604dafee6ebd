/*
 * Delegates to the Retrofit main client, runs the network call on the IO scheduler and delivers
 * the parsed MainDTO or its error on the Android main thread.
 */
package com.ixmelia.newmedia.service.main

import com.ixmelia.newmedia.dto.MainDTO
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IMainServiceImpl: IMainService {
    private val service = MainService.create()

    override fun getMainContents(): Observable<MainDTO> {
        return service.getMainContents()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
