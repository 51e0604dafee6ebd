/*
 * Web-button visibility flag and its address, read from isShowWebButton and web_address.
 */
package com.ixmelia.newmedia.vo

import com.squareup.moshi.Json

class ShowVO {
    @Json(name = "isShowWebButton")
    var isShowWebButton = false


    @Json(name = "web_address")
    var address = ""

}
