/*
 * Lets the search screen pass a query to its host, which shows results for it.
 */
package com.ixmelia.newmedia

interface SearchConnector {
    fun goResult(searchText: String?)
}
