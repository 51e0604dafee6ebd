/*
 * Declares the edit request and builds its client: requestEdit posts idx and url as form fields to
 * edit.php. The scalars converter returns the raw response body as a String.
 */
package com.ixmelia.newmedia.service.edit

import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface EditService {
    /**
     * Retrofit only accepts Field parameters on a form-encoded method, so this annotation has to
     * stay with them.
     */
    @FormUrlEncoded
    @POST("edit.php")
    fun requestEdit(@Field("idx") idx: Int, @Field("url") url: String) : Observable<String>

    companion object {
        fun create(): EditService {
            val retrofit = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl("http://media.example/api/new/1.0.0/")
                .build()

            return retrofit.create(EditService::class.java)
        }
    }
}
