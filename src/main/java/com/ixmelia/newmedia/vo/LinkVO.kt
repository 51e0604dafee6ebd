/*
 * Serializable video link mapped from the keys idx, video_type and video_url; Quality also builds
 * these, putting a display label in type.
 */
package com.ixmelia.newmedia.vo

import com.squareup.moshi.Json
import com.ixmelia.newmedia.enum_.SelectLinkType

import java.io.Serializable

class LinkVO:Serializable {
    @Json(name = "idx")
    var idx = -1

    @Json(name = "video_type")
    var type = ""


    @Json(name = "video_url")
    var url = ""

    var quality = -1
    var linkType: SelectLinkType = SelectLinkType.LINK_APP
}
