/*
 * Shows media content rows in a RecyclerView while the presenter supplies the data: it gives the
 * item count, says which positions are ad rows and fills each content row. Ad positions get an
 * AdRow holder that is never bound here. All other positions get a Contents holder, and a tap on
 * one sends the adapter's ViewType and the row position back to presenter.callContentsPage. The
 * context is captured when holders are created, and Contents later uses it for Glide loads.
 */
package com.ixmelia.newmedia.contents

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
import com.ixmelia.newmedia.common.AdRow
import com.ixmelia.newmedia.common.TagUtil
import com.ixmelia.newmedia.enum_.ViewType

/**
 * 미디어콘텐츠의 RecyclerView Adapter
 */
class ContentsAdapter(val presenter: ContentsPresenter, val type: ViewType?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set again on every onCreateViewHolder call from the parent's context; it is lateinit, so
     * reading it before the first holder is created throws.
     */
    private lateinit var context: Context
    companion object {
        /**
         * Must differ from the 0 that the default getItemViewType returns for ordinary rows.
         */
        const val AD_ROW = 10
    }


    override fun getItemViewType(position: Int): Int {
        return if(presenter.isAdRow(position)) AD_ROW else super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return with(parent.context) {
            this@ContentsAdapter.context = this

            if(viewType != AD_ROW) {
                // listen returns the same holder, so this chain still yields the holder; its Int
                // type argument is ignored.
                Contents(LayoutInflater.from(this).inflate(R.layout.row_contents, parent, false)).listen { position, _ ->
                    presenter.callContentsPage(type, position)
                }
            } else {
                AdRow(this, LayoutInflater.from(this).inflate(R.layout.row_ad, parent, false))
            }
        }
    }

    override fun getItemCount(): Int = presenter.sizeOfContents()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is Contents) {
            // AdRow holders are skipped, so only content rows get data from the presenter.
            presenter.rowAtPosition(holder, position)
        }
    }


    inner class Contents(view: View) : RecyclerView.ViewHolder(view), ContentsAdapterRow {
        private val thumbnail: ImageView = view.findViewById(R.id.ivContentsThumbnail)
        private val title: TextView = view.findViewById(R.id.tvContentsTitle)
        private val created: TextView = view.findViewById(R.id.tvContentsCreated)
        private val description: TextView = view.findViewById(R.id.tvContentsDescription)

        /**
         * Built lazily, so the placeholder drawable reads the adapter's context on the first
         * thumbnail load, after onCreateViewHolder has set it.
         */
        private val requestOptions : RequestOptions by lazy {
            RequestOptions()
              .dontAnimate()
              .placeholder(ContextCompat.getDrawable(context, R.color.gray))
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .skipMemoryCache(false)//메모리 캐시를 사용한다.
        }

        override fun setThumbnailImage(text: String) {
            Glide.with(context)
              .load(text)
              .thumbnail(0.01f)
              .apply(requestOptions)
              .into(thumbnail)
        }
        override fun setTitleText(text: String) {
            title.text = text
        }
        override fun setCreatedText(text: String) {
            created.text = text
        }
        override fun setDescriptionText(text: String) {
            // HTML tags are stripped before trimming; if removeHtmlTag returns null, the TextView
            // gets null text.
            description.text = TagUtil.removeHtmlTag(text)?.trim()
        }

        fun listen(event:(position: Int, type: Int) -> Unit) : Contents {
            itemView.setOnClickListener {
                // adapterPosition is read at click time, so it gives the row's current place in
                // the list rather than its place when bound.
                event(adapterPosition, itemViewType)
            }
            return this
        }
    }

}
