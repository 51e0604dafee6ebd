/*
 * Top-level wrapper whose metadata holds the per-resolution stream lists.
 */
package com.ixmelia.newmedia.vo

data class DMVO(val metadata: MetaData)
