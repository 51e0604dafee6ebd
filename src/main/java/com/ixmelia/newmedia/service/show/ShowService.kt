/*
 * Retrofit GET endpoint for isShow.php, with a factory that builds the client using Moshi's Kotlin
 * adapters and the RxJava2 call adapter. Its base path adds a 1.0.0 segment that SettingService
 * lacks, so the two services resolve against separate API paths.
 */
package com.ixmelia.newmedia.service.show

import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import com.ixmelia.newmedia.vo.ShowVO
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET

interface ShowService {

    @GET("isShow.php")
    fun isShow(): Observable<ShowVO>

    companion object {
        fun create(): ShowService {

            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()

            return Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .baseUrl("http://api.example/api/new/1.0.0/")
                .build()
                .create(ShowService::class.java)
        }
    }
}
