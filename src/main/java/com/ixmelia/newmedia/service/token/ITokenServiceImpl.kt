/*
 * Implements ITokenService on top of the Retrofit TokenService. It fills in the method field, so
 * callers pass only the token data, and it runs each request on the IO scheduler while delivering
 * results on the Android main thread.
 */
package com.ixmelia.newmedia.service.token

import com.ixmelia.newmedia.vo.UserVO

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ITokenServiceImpl : ITokenService {
    /**
     * Built once per instance, since create() assembles a fresh Retrofit client on every call.
     */
    val service: TokenService = TokenService.create()
    override fun addToken(token: String): Observable<UserVO> =
        service.addToken(method = "ADD", token = token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun editToken(idx: Int, token: String): Observable<UserVO> =
        service.editToken(method = "EDIT", idx = idx, token = token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

}
