/*
 * Setter through which the presenter writes one history row's text.
 */
package com.ixmelia.newmedia.search

interface SearchAdapterRow {
    fun setSearchHistoryText(text: String?)
}
