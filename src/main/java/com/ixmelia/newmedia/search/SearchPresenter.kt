/*
 * Every operation re-reads the set from AppPreference through Gson, changes it, writes it back and
 * asks the view to refresh. No copy is kept in memory, so each adapter count or bind parses the
 * JSON again. Saving a term moves it to the newest end and then trims to ten entries.
 */
package com.ixmelia.newmedia.search

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixmelia.newmedia.base.BasePresenterImpl
import com.ixmelia.newmedia.common.AppPreference

import java.util.LinkedHashSet

/**
 * History is a JSON insertion-ordered set in AppPreference's search history, oldest first. It is
 * shown reversed.
 */
class SearchPresenter : BasePresenterImpl<SearchInterface.View>(), SearchInterface.Presenter {

    private val gson = Gson()

    override fun saveSearchHistory(searchText: String) {
        editSearchHistory(processHistoryMaxCount(processDuplicatedHistory(searchText)))
    }

    private fun processHistoryMaxCount(histories: LinkedHashSet<String>): LinkedHashSet<String> {
        // At most one entry is dropped per save: with 10 stored, adding a new term makes 11 and
        // drops the oldest, leaving 10; a repeated term keeps the size unchanged.
        if(histories.size > 10) {
            histories.remove(histories.elementAt(0))
        }
        return histories
    }

    private fun processDuplicatedHistory(searchText: String): LinkedHashSet<String> {
        val histories = getHistories()
        if(histories.contains(searchText)) {
            histories.remove(searchText)
        }
        histories.add(searchText)
        return histories
    }

    private fun getHistories(): LinkedHashSet<String> {
        val listType = object : TypeToken<LinkedHashSet<String>>() {}.type

        // A null parse result, meaning nothing is stored, becomes an empty set.
        return gson.fromJson<LinkedHashSet<String>>(AppPreference.getSearchHistory(), listType) ?: LinkedHashSet()
    }

    private fun editSearchHistory(histories: LinkedHashSet<String>) {
        AppPreference.setSearchHistory(gson.toJson(histories))
        view?.notifyDataSetChanged()
    }

    override fun deleteHistory(position: Int) {
        val editedHistories = getHistories()
        // position is in displayed order: stored [a, b, c] displays c, b, a, so position 0 removes
        // c.
        editedHistories.remove(getSortedHistory()[position])
        editSearchHistory(editedHistories)
    }

    private fun getSortedHistory() = getHistories().reversed()

    override fun sizeOfHistories() = getHistories().size

    override fun rowAtPosition(holder: SearchAdapterRow, position: Int) {
        holder.setSearchHistoryText(getSortedHistory()[position])
    }

    override fun callSearch(position: Int) {
        val histories = getSortedHistory()

        // Re-saving the tapped term moves it to the newest end before navigating.
        editSearchHistory(processDuplicatedHistory(histories[position]))

        // histories was read before the edit, so this index still names the tapped term.
        view?.goSearchResult(histories[position])
    }

}
