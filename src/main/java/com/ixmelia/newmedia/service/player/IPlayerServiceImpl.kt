/*
 * Builds one PlayerService against the base URL the caller supplies, so each instance serves one
 * host. It exposes the three fetches with subscription on the IO scheduler and delivery on the
 * main thread.
 */
package com.ixmelia.newmedia.service.player

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IPlayerServiceImpl(baseUrl: String): IPlayerService {
    private val playerService = PlayerService.create(baseUrl)

    override fun getDMSource(videoId: String): Observable<String> {
        return playerService.getDMJS(videoId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getVSSource(videoId: String): Observable<String> {
        return playerService.getVSJS(videoId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Calls the two-argument getRVJS, so quality is sent as the q query parameter rather than
     * placed in the path.
     */
    override fun getRVSource(videoId: String, quality: String): Observable<String> {
        return playerService.getRVJS(videoId, quality)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
