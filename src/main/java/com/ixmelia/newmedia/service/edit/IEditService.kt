/*
 * Abstracts the edit request so callers get the server's reply as plain text.
 */
package com.ixmelia.newmedia.service.edit

import io.reactivex.Observable

interface IEditService {
    fun requestEdit(idx: Int, url: String) : Observable<String>
}
