/*
 * Screen with a search field and a list of past searches. Submitting non-empty text from the
 * keyboard saves it through the presenter and hands it to the host activity, which must implement
 * SearchConnector. The presenter calls notifyDataSetChanged after each change to history. That
 * call toggles the empty-history label and refreshes the adapter, which reads its rows from the
 * same presenter.
 */
package com.ixmelia.newmedia.search

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.ixmelia.newmedia.R
import com.ixmelia.newmedia.SearchConnector
import com.ixmelia.newmedia.base.BasePresenterFragment
import com.ixmelia.newmedia.common.SearchEditText

class SearchFragment : BasePresenterFragment<SearchInterface.View, SearchInterface.Presenter>(), SearchInterface.View {

    private lateinit var adapter: SearchAdapter
    private lateinit var connector: SearchConnector

    override fun onCreatePresenter(): SearchInterface.Presenter = SearchPresenter()

    override fun getLayout() = R.layout.fragment_search

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let {
            // Only a SearchConnector host is stored; goSearchResult needs connector to be set.
            if(it !is SearchConnector) return
            connector = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the adapter exists and reads the count directly from the presenter.
        processEmptyHistoryTextView()

        adapter = SearchAdapter(presenter as SearchPresenter)

        this.view!!.findViewById<RecyclerView>(R.id.rvSearch).adapter = adapter
        this.view!!.findViewById<SearchEditText>(R.id.etSearch).setOnEditorActionListener { _, actionId, event ->
            val isEditor = isEditorAction(actionId, event)
            if(isEditor) {
                saveSearchHistory(this.view!!.findViewById<SearchEditText>(R.id.etSearch).text.toString())
            }
            // Returning true marks the key as handled.
            isEditor
        }
    }

    /**
     * && binds tighter than ||, so Enter counts only on ACTION_DOWN; for IME search or done
     * actions, event may be null.
     */
    private fun isEditorAction(actionId: Int, event: KeyEvent?)
            = actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER

    private fun saveSearchHistory(searchText: String) {
        // Blank submissions are dropped: nothing is saved and there is no navigation.
        if(searchText.isEmpty()) return

        presenter?.saveSearchHistory(searchText)

        goSearchResult(searchText)
    }

    override fun goSearchResult(searchText: String) {
        connector.goResult(searchText)
    }

    private fun processEmptyHistoryTextView() {
        // A missing presenter counts as zero histories, so the empty label shows.
        view!!.findViewById<TextView>(R.id.tvSearchHistoryEmpty).visibility = if((presenter?.sizeOfHistories() ?: 0) != 0) View.GONE else View.VISIBLE
    }

    override fun notifyDataSetChanged() {
        processEmptyHistoryTextView()

        adapter.notifyDataSetChanged()
    }

}
