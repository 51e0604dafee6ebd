/*
 * Wraps the Retrofit edit client so the request runs on the IO scheduler and its result or error
 * arrives on the Android main thread.
 */
package com.ixmelia.newmedia.service.edit

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IEditServiceImpl: IEditService {
    private val service = EditService.create()

    override fun requestEdit(idx: Int, url: String): Observable<String> {
        return service.requestEdit(idx, url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
