/*
 * Lists search results as vertical rows, one per content category, and leaves all data and
 * decisions to a shared presenter. The item count comes from the presenter, and each bind passes
 * the holder to the presenter as a ResultAdapterRow so the presenter can fill it. Each row maps
 * its current position to a ViewType through the presenter, shows a titled count, nests a
 * horizontal ResultSubAdapter for that type and sends detail clicks back to the presenter.
 */
package com.ixmelia.newmedia.result

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.ixmelia.newmedia.R
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.result.sub.ResultSubAdapter

class ResultAdapter(val presenter: ResultPresenter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set in onCreateViewHolder from the parent, so row methods can use it only once a holder has
     * been created.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.row_result, parent, false)
        // Every view type gets the same Result holder.
        return Result(view)
    }

    override fun getItemCount(): Int {
        return presenter.sizeOfResults()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Result) {
            presenter.rowAtPosition(holder, position)
        }
    }

    inner class Result(view: View) : RecyclerView.ViewHolder(view),
        ResultAdapterRow {
        private val title: TextView = view.findViewById(R.id.tvResultTitle)
        private val btnDetail: Button = view.findViewById(R.id.btnResultDetail)
        private val recycler: RecyclerView = view.findViewById(R.id.rvResultSub)

        override fun setResultRowTitle(count: Int) {
            // A category with zero hits hides its detail button.
            btnDetail.visibility = if (count == 0) View.GONE else View.VISIBLE

            val viewType = presenter.convertPositionToType(adapterPosition)
            // For example, MOVIE with count 3 shows the movie label followed by " ( 3 )"; an
            // unlisted or null type leaves the title empty.
            title.text = when (viewType) {
                ViewType.ETC -> "${context.getString(R.string.no_category_recent_content)} ( $count )"
                ViewType.MOVIE -> "${context.getString(R.string.view_title_movie)} ( $count )"
                ViewType.DRAMA_NEW -> "${context.getString(R.string.drama_ing)} ( $count )"
                ViewType.DRAMA_END -> "${context.getString(R.string.drama_end)} ( $count )"
                ViewType.DRAMA_OLD -> "${context.getString(R.string.one_times)} ( $count )"
                ViewType.MID -> "${context.getString(R.string.view_title_mid)} ( $count )"
                ViewType.ENTER_NEW -> "${context.getString(R.string.enter_ing)} ( $count )"
                ViewType.ENTER_END -> "${context.getString(R.string.enter_end)} ( $count )"
                ViewType.NEWS_NEW -> "${context.getString(R.string.view_title_news)} ( $count )"
                else -> ""
            }
        }

        override fun setResultRowContents() {
            recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Each call builds a new sub-adapter, so a recycled holder shows the type of its new
            // position.
            recycler.adapter = ResultSubAdapter(presenter, type = presenter.convertPositionToType(adapterPosition))
        }

        init {
            // Registered once per holder, but the position is read at click time, so the click
            // follows whichever row the holder currently shows.
            btnDetail.setOnClickListener {
                val viewType = presenter.convertPositionToType(adapterPosition)
                presenter.callAllContents(viewType)
            }
        }
    }
}
