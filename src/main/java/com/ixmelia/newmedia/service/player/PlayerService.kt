/*
 * Declares GET requests for player sources relative to a base URL given to create, so the same
 * interface can target different hosts. The scalars converter returns each response body as a
 * String.
 */
package com.ixmelia.newmedia.service.player

import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PlayerService {
    /**
     * videoId fills the path segment, and Retrofit percent-encodes it by default.
     */
    @GET("video/{videoId}")
    fun getDMJS(@Path("videoId") videoId: String) : Observable<String>

    @GET("{videoId}")
    fun getVSJS(@Path("videoId") videoId: String) : Observable<String>

    @GET("{videoId}?q={quality}p")
    fun getRVJS(@Path("videoId") videoId: String) : Observable<String>

    /**
     * quality is appended as the q query parameter. For example, videoId abc with quality 720
     * requests abc?q=720 under the base URL.
     */
    @GET("{videoId}")
    fun getRVJS(@Path("videoId") videoId: String, @Query("q") quality: String) : Observable<String>

    companion object {
        fun create(baseUrl: String): PlayerService {
            val retrofit = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl(baseUrl)
                .build()

            return retrofit.create(PlayerService::class.java)
        }
    }
}
