/*
 * Flattens the per-resolution stream lists into LinkVO entries for a selection list.
 * getArrayContents visits the resolutions from 1080 down to 144 and skips any that are absent. For
 * each one, addArrayContents appends one LinkVO per stream, labelled with a short format name and
 * the resolution.
 */
package com.ixmelia.newmedia.vo

import com.squareup.moshi.Json

/**
 * The JSON keys are resolutions, from the lowest (144) to the highest (1080). Any of them may be
 * absent.
 */
data class Quality(val auto: List<DMVideo>?,
                   @Json(name = "144") val p144: List<DMVideo>?,
                   @Json(name = "240") val p240: List<DMVideo>?,
                   @Json(name = "380") val p380: List<DMVideo>?,
                   @Json(name = "480") val p480: List<DMVideo>?,
                   @Json(name = "720") val p720: List<DMVideo>?,
                   @Json(name = "1080") val p1080: List<DMVideo>?) {
    fun getArrayContents(): List<LinkVO> {
        val array = ArrayList<LinkVO>()
        // The call order sets the list order, so a 1080 stream always precedes any 720 one.
        p1080?.let { addArrayContents(it, array, 1080) }
        p720?.let { addArrayContents(it, array, 720) }
        p480?.let { addArrayContents(it, array, 480) }
        p380?.let { addArrayContents(it, array, 380) }
        p240?.let { addArrayContents(it, array, 240) }
        p144?.let { addArrayContents(it, array, 144) }
        return array
    }

    private fun addArrayContents(row: List<DMVideo>, array: ArrayList<LinkVO>, quality: Int) {
        row.forEach {
            val vo = LinkVO()
            // For example, type application/x-mpegURL at 720 gives a label ending in (m3u8.720p);
            // quality and linkType keep their defaults.
            vo.type = "앱으로 보기(${convertType(it.type)}.${quality}p)"
            vo.url = it.url
            array.add(vo)
        }
    }

    private fun convertType(type: String) =
            when {
                // application is checked first, and an unmatched type yields an empty name, giving
                // a label such as (.480p).
                type.contains("application") -> "m3u8"
                type.contains("video/mp4") -> "mp4"
                else -> ""
            }

}
