/*
 * Abstracts fetching raw player source text for three providers, each keyed by video id.
 */
package com.ixmelia.newmedia.service.player

import io.reactivex.Observable

interface IPlayerService {
    fun getDMSource(videoId: String): Observable<String>
    fun getVSSource(videoId: String): Observable<String>
    fun getRVSource(videoId: String, quality: String): Observable<String>
}
