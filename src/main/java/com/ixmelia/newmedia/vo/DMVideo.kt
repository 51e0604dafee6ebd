package com.ixmelia.newmedia.vo

/**
 * One stream entry: a type string, read by Quality.convertType, and a URL.
 */
data class DMVideo(val type: String, val url: String)
