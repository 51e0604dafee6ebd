/*
 * Describes the content API as Retrofit GET endpoints, each returning an RxJava Observable of
 * results parsed by Moshi, and builds the client in create. Endpoint paths resolve against the
 * versioned base URL, and each @Query argument becomes a URL query parameter.
 */
package com.ixmelia.newmedia.service.contents

import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import com.ixmelia.newmedia.dto.DetailDTO
import com.ixmelia.newmedia.dto.DramaDTO
import com.ixmelia.newmedia.dto.EnterDTO
import com.ixmelia.newmedia.dto.ResultDTO
import com.ixmelia.newmedia.service.BaseService
import com.ixmelia.newmedia.vo.ContentVO
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface ContentsService {

    @GET("contents.php")
    fun getContents(@Query("type") type: String, @Query("searchText") searchText: String?, @Query("page") page: Int): Observable<List<ContentVO>>

    @GET("drama.php")
    fun getDramaContents(): Observable<List<DramaDTO>>

    @GET("enter.php")
    fun getEnterContents(): Observable<List<EnterDTO>>

    @GET("series.php")
    fun getSeriesContents(@Query("type") type: String, @Query("idx") idx: Int, @Query("sort") sort: String): Observable<List<ContentVO>>

    @GET("detail.php")
    fun getLinks(@Query("idx") idx: Int): Observable<DetailDTO>

    @GET("notice.php")
    fun getNotices(): Observable<List<ContentVO>>

    @GET("search.php")
    fun getSearchResult(@Query("searchText") searchText: String): Observable<ResultDTO>

    companion object {

        fun create(): ContentsService {
            // KotlinJsonAdapterFactory lets Moshi build Kotlin classes by reflection, respecting
            // constructor defaults and nullability.
            val moshi = Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build();
            // RxJava2CallAdapterFactory lets the methods return Observable instead of Call, and
            // the converter parses response bodies with the Moshi instance above.
            val retrofit = Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .baseUrl(BaseService.SERVER_URL)
                    .build()

            return retrofit.create(ContentsService::class.java)
        }
    }
}
