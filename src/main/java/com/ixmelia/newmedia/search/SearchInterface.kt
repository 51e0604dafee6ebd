/*
 * Contract for the search screen: the presenter owns stored history and row positions, and the
 * view only refreshes and navigates.
 */
package com.ixmelia.newmedia.search

import com.ixmelia.newmedia.base.BasePresenter
import com.ixmelia.newmedia.base.BaseView

interface SearchInterface {
    interface View : BaseView {
        fun notifyDataSetChanged()
        fun goSearchResult(searchText: String)
    }

    interface Presenter : BasePresenter<View> {
        fun saveSearchHistory(searchText: String)
        fun deleteHistory(position: Int)
        fun rowAtPosition(holder: SearchAdapterRow, position: Int)
        fun sizeOfHistories(): Int
        fun callSearch(position: Int)
    }
}
