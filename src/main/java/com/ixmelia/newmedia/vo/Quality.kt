package com.ixmelia.newmedia.vo

import com.squareup.moshi.Json

/**
 * The JSON keys are resolutions, with row1 the lowest (144) and row6 the highest (1080). Any of
 * them may be absent.
 */
data class Quality(val auto: List<DMVideo>?,
                   @Json(name = "144") val row1: List<DMVideo>?,
                   @Json(name = "240") val row2: List<DMVideo>?,
                   @Json(name = "380") val row3: List<DMVideo>?,
                   @Json(name = "480") val row4: List<DMVideo>?,
                   @Json(name = "720") val row5: List<DMVideo>?,
                   @Json(name = "1080") val row6: List<DMVideo>?) {
    /**
     * Highest resolution comes first, and auto is never included.
     */
    fun getArrayContents(): List<LinkVO> {
        val array = ArrayList<LinkVO>()
        row6?.let { addArrayContents(it, array, 1080) }
        row5?.let { addArrayContents(it, array, 720) }
        row4?.let { addArrayContents(it, array, 480) }
        row3?.let { addArrayContents(it, array, 380) }
        row2?.let { addArrayContents(it, array, 240) }
        row1?.let { addArrayContents(it, array, 144) }
        return array
    }

    private fun addArrayContents(row: List<DMVideo>, array: ArrayList<LinkVO>, quality: Int) {
        row.forEach {
            val vo = LinkVO()
            // An unknown type leaves the format empty, giving a label ending ".480p)".
            vo.type = "앱으로 보기(${convertType(it.type)}.${quality}p)"
            vo.url = it.url
            array.add(vo)
        }
    }

    private fun convertType(type: String) =
            when {
                // The application check runs before video/mp4.
                type.contains("application") -> "m3u8"
                type.contains("video/mp4") -> "mp4"
                else -> ""
            }

}
