/*
 * Lists series in a RecyclerView while the presenter owns the data: it supplies the item count,
 * fills each bound row through the SeriesAdapterRow interface and receives the tapped position to
 * open detail content. The rows built here only know how to set their own text.
 */
package com.ixmelia.newmedia.series

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixmelia.newmedia.R

class SeriesAdapter(val presenter: SeriesPresenter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder and read by setCreatedText; RecyclerView creates a
     * holder before binding it, so it is set by the time it is read.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context

        val view = LayoutInflater.from(context).inflate(R.layout.row_series, parent, false)

        // Only the adapter position reaches the presenter on a click; the view type argument is
        // ignored.
        return Series(view).listen { position, type ->
            presenter.callDetailContent(position)
        }
    }

    override fun getItemCount(): Int {
        return presenter.sizeOfSeriesContent()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Series) {
            presenter.rowAtPosition(holder, position)
        }
    }

    inner class Series(view: View) : RecyclerView.ViewHolder(view), SeriesAdapterRow {

        private val title = view.findViewById<TextView>(R.id.tvSeriesTitle)
        private val created = view.findViewById<TextView>(R.id.tvSeriesCreated)

        override fun setTitleText(text: String?) {
            title.text = text
        }

        override fun setCreatedText(text: String?) {
            created.text = context.getString(R.string.registration_date) + " : " + text
        }

        fun listen(event: (position: Int, type: Int) -> Unit): Series {
            itemView.setOnClickListener {
                event.invoke(adapterPosition, itemViewType)
            }
            return this
        }
    }
}
