/*
 * Wraps the Retrofit-generated SettingService so that the settings request runs on the io
 * scheduler and results arrive on the Android main thread.
 */
package com.ixmelia.newmedia.service.setting

import com.ixmelia.newmedia.dto.SettingsDTO
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ISettingServiceImpl:ISettingService {

    override fun getSettings(): Observable<SettingsDTO> {
        return service.getSettings()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Built when the instance is constructed, so each instance gets its own Retrofit client.
     */
    private val service: SettingService = SettingService.create()
}
