/*
 * Setters through which a presenter fills a result cell without seeing views.
 */
package com.ixmelia.newmedia.result.sub

interface ResultSubAdapterRow {
    fun setResultSubRowThumbnailImage(text: String?)
    fun setResultSubRowTitleText(text: String?)
}
