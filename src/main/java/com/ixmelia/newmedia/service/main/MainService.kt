/*
 * Declares a GET of main.php whose JSON body Moshi parses into a MainDTO. create builds the client
 * with the RxJava2 adapter, so the call returns a cold Observable that sends the request each time
 * it is subscribed.
 */
package com.ixmelia.newmedia.service.main

import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import com.ixmelia.newmedia.dto.MainDTO
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET

interface MainService {
    @GET("main.php")
    fun getMainContents(): Observable<MainDTO>

    companion object {
        fun create(): MainService {
            // KotlinJsonAdapterFactory lets Moshi fill Kotlin classes by reflection, honouring
            // constructor defaults and nullability.
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val retrofit = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .baseUrl("http://media.example/api/new/1.0.0/")
                .build()

            return retrofit.create(MainService::class.java)
        }
    }
}
