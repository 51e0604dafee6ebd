package com.ixmelia.newmedia.vo

/**
 * Holds the Quality object whose lists become LinkVO entries.
 */
data class MetaData(val qualities: Quality)
