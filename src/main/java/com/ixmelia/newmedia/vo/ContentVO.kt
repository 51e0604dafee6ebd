/*
 * Holds one serializable content item, with helpers that join the name and season and complete
 * protocol-relative thumbnail URLs.
 */
package com.ixmelia.newmedia.vo

import java.io.Serializable

class ContentVO: Serializable {

    var idx=-1
    var type=""
    var isAd = false
    var name=""
    var description=""
    var season=""
    var tag=""
    var thumbnail=""
    var created=""

    fun includeSeasonName(): String? {
        if(season.isNotEmpty()){
            return "$name $season"
        }
        return name
    }
    fun convertThumbnailUrl(): String? {
        return if(thumbnail.startsWith("//")) "http:$thumbnail" else thumbnail
    }
}
