/*
 * Setters a presenter calls to fill one sub-content row's thumbnail and title.
 */
package com.ixmelia.newmedia.enter.sub

interface EnterSubAdapterRow {

    fun setEnterSubRowThumbnailImage(text: String)
    fun setEnterSubRowTitleText(text: String)
}
