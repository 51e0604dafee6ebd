/*
 * Contract for adding a token or editing one by index, each emitting a UserVO.
 */
package com.ixmelia.newmedia.service.token

import com.ixmelia.newmedia.vo.UserVO

import io.reactivex.Observable

interface ITokenService {
    fun addToken(token: String) : Observable<UserVO>
    fun editToken(idx: Int, token: String) : Observable<UserVO>
}
