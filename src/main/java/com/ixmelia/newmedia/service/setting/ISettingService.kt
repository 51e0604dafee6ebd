/*
 * Contract for fetching app settings as an Rx Observable of SettingsDTO.
 */
package com.ixmelia.newmedia.service.setting

import com.ixmelia.newmedia.dto.SettingsDTO
import io.reactivex.Observable

interface ISettingService {

    fun getSettings(): Observable<SettingsDTO>
}
