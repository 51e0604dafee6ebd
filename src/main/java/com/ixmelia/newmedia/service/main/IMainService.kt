/*
 * Abstracts loading the main screen contents as one MainDTO stream.
 */
package com.ixmelia.newmedia.service.main

import com.ixmelia.newmedia.dto.MainDTO
import io.reactivex.Observable

interface IMainService {
    fun getMainContents(): Observable<MainDTO>
}
