/*
 * Lets the presenter fill one sub-content row's thumbnail and title without handling the views.
 */
package com.ixmelia.newmedia.drama.sub

interface DramaSubAdapterRow {
    fun setDramaSubRowThumbnailImage(text: String)
    fun setDramaSubRowTitleText(text: String)
}
