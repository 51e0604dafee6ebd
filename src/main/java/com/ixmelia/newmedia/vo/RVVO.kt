/*
 * Holds a type string and a src string, read from the JSON keys of the same names.
 */
package com.ixmelia.newmedia.vo

import com.squareup.moshi.Json

data class RVVO(@Json(name = "type") val type: String,
                @Json(name = "src") val src: String)
