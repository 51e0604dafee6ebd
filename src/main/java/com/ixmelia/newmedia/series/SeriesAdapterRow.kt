/*
 * A narrow view of a series row that the presenter fills with text.
 */
package com.ixmelia.newmedia.series

interface SeriesAdapterRow {
    fun setTitleText(text: String?);
    fun setCreatedText(text: String?);
}
