/*
 * Shows one row of results as a horizontal list, with the ResultPresenter supplying the row count,
 * the content of each cell and the click handling for the ViewType this adapter was built with.
 * Each cell is inflated into a ResultSub holder. The holder exposes only the ResultSubAdapterRow
 * setters, so the presenter fills thumbnails and titles without touching views. The context field
 * is set in onCreateViewHolder, and the holder's Glide calls read it later, so those calls only
 * work after the adapter has created a view.
 */
package com.ixmelia.newmedia.result.sub

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.ixmelia.newmedia.R
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.result.ResultPresenter

class ResultSubAdapter(val presenter: ResultPresenter, val type: ViewType?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        // The click passes the holder's position at click time, along with the adapter's type, to
        // callContents; the lambda ignores the item view type.
        return ResultSub(LayoutInflater.from(context).inflate(R.layout.row_result_sub_content, parent, false)).listen { position, _ -> presenter.callContents(type, position) }
    }

    override fun getItemCount(): Int {
        return presenter.sizeOfResultsRow(type)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ResultSub) {
            presenter.rowAtResultRowPosition(holder, type, position)
        }
    }

    inner class ResultSub(view: View) : RecyclerView.ViewHolder(view), ResultSubAdapterRow {

        private val thumbnail = view.findViewById<ImageView>(R.id.ivResultSubRowThumbnail)
        private val title = view.findViewById<TextView>(R.id.tvResultSubRowTitle)

        /**
         * Lazy so that ContextCompat reads the context only on the first image load, after
         * onCreateViewHolder has set it; each holder builds its own options.
         */
        private val requestOptions: RequestOptions by lazy {
            RequestOptions()
                    .dontAnimate()
                    .placeholder(ContextCompat.getDrawable(context, R.color.gray))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
        }

        override fun setResultSubRowThumbnailImage(text: String?) {
            Glide.with(context)
                    .load(text)
                    .thumbnail(0.01f)
                    .apply(requestOptions)
                    .into(thumbnail)
        }

        override fun setResultSubRowTitleText(text: String?) {
            title.text = text
        }

        fun listen(event: (position: Int, type: Int) -> Unit): ResultSub {
            // adapterPosition is read when the click happens, not when the row is bound, so it
            // follows later inserts and removals.
            itemView.setOnClickListener { event.invoke(adapterPosition, itemViewType) }
            return this
        }
    }
}
