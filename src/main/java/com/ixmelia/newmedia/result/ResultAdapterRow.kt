/*
 * Callbacks the presenter uses to fill one category row's title and nested list.
 */
package com.ixmelia.newmedia.result

interface ResultAdapterRow {
    fun setResultRowTitle(count: Int)
    fun setResultRowContents()
}
