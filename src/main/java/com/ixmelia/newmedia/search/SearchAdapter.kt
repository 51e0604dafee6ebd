/*
 * Lists stored search histories, with SearchPresenter supplying the count, the row text and both
 * click actions. Tapping a row calls callSearch with the row's position, and the row's delete
 * button calls deleteHistory with it. Each count and bind goes back to the presenter, so the list
 * shows whatever is stored once notifyDataSetChanged runs.
 */
package com.ixmelia.newmedia.search

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.ixmelia.newmedia.R

class SearchAdapter(val presenter: SearchPresenter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return Search(LayoutInflater.from(context).inflate(R.layout.row_search, parent, false)).listen { position, _ -> presenter.callSearch(position) }
    }

    /**
     * The count is re-read from the presenter on every call; the adapter keeps no list of its own.
     */
    override fun getItemCount() = presenter.sizeOfHistories()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is Search) {
            presenter.rowAtPosition(holder, position)
        }
    }

    inner class Search(view: View) : RecyclerView.ViewHolder(view), SearchAdapterRow {

        private val name = view.findViewById<TextView>(R.id.tvSearchHistory)
        private val clear = view.findViewById<Button>(R.id.btnHistoryDelete)

        init {
            // Set once per holder; adapterPosition is read at click time, so a recycled holder
            // deletes the entry it currently shows.
            clear.setOnClickListener { presenter.deleteHistory(adapterPosition) }
        }

        override fun setSearchHistoryText(text: String?) {
            name.text = text
        }

        fun listen(event: (position: Int, type: Int) -> Unit): Search {
            itemView.setOnClickListener { event.invoke(adapterPosition, itemViewType) }
            return this
        }
    }
}
