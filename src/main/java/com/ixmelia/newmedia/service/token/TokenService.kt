/*
 * Retrofit interface for the token endpoint. Both calls send a form-encoded POST to the same
 * token.php path and are told apart only by the method field. The companion's create() wires in
 * Moshi, with Kotlin reflection support, to parse the JSON reply into UserVO, and the RxJava2
 * adapter so each call returns an Observable.
 */
package com.ixmelia.newmedia.service.token

import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import com.ixmelia.newmedia.vo.UserVO

import io.reactivex.Observable

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TokenService {
    @FormUrlEncoded
    @POST("token.php")
    fun addToken(@Field("method") method: String, @Field("token") token: String) : Observable<UserVO>

    @FormUrlEncoded
    @POST("token.php")
    fun editToken(@Field("method") method: String, @Field("idx") idx: Int, @Field("token") token: String) : Observable<UserVO>

    companion object {
        fun create(): TokenService {
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()

            val retrofit = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .baseUrl("https://service.example/api/new/1.0.0/")
                .build()

            return retrofit.create(TokenService::class.java)
        }
    }
}
