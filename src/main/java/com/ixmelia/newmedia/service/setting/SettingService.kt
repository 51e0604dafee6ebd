/*
 * Declares the Retrofit GET endpoint for settings.php and a factory that builds its client. Moshi
 * with KotlinJsonAdapterFactory maps the JSON body onto SettingsDTO. The RxJava2 call adapter lets
 * the call return an Observable. The relative path resolves against the base path given in
 * create().
 */
package com.ixmelia.newmedia.service.setting

import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import com.ixmelia.newmedia.dto.SettingsDTO
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET

interface SettingService {

    @GET("settings.php")
    fun getSettings(): Observable<SettingsDTO>

    companion object {
        // Each call builds a fresh Moshi and Retrofit instance rather than sharing one.
        fun create(): SettingService {

            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()

            return Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .baseUrl("http://api.example/api/new/")
                .build()
                .create(SettingService::class.java)
        }
    }
}
