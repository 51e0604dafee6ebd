/*
 * Lists the sub-contents of one parent row, and the presenter supplies both the item count and the
 * row data. The adapter itself only inflates rows and forwards work to the presenter. On bind,
 * each holder goes to the presenter through DramaSubAdapterRow, and the presenter calls back to
 * set the title and the Glide-loaded thumbnail. A click sends the parent and child positions back
 * to the presenter.
 */
package com.ixmelia.newmedia.drama.sub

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
import com.ixmelia.newmedia.drama.DramaPresenter

class DramaSubAdapter(
        val presenter: DramaPresenter,
        private val parentPosition: Int): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigned from the parent in onCreateViewHolder, so holders built there find it already set
     * when they load images or build the placeholder.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        // listen returns the holder itself, so the click handler is attached once per created
        // holder rather than on every bind; the view type it passes is ignored and only the child
        // position goes out with parentPosition.
        return DramaSub(LayoutInflater.from(context).inflate(R.layout.row_drama_sub_content, parent, false))
                .listen { pos, _ ->
                    presenter.callContentsPage(parentPosition, pos)
                }
    }

    /**
     * Taken from the presenter for this adapter's parentPosition, so positions 0 until this count
     * are the ones rowAtSubContents is asked for.
     */
    override fun getItemCount(): Int = presenter.sizeOfSubContents(parentPosition)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only DramaSub holders are bound; the presenter writes into them through the row
        // interface.
        if(holder is DramaSub) {
            presenter.rowAtSubContents(holder, parentPosition, position)
        }
    }

    inner class DramaSub(view: View): RecyclerView.ViewHolder(view), DramaSubAdapterRow {
        private val thumbnail = view.findViewById<ImageView>(R.id.ivDramaRowThumbnail)
        private val title = view.findViewById<TextView>(R.id.tvDramaRowTitle)

        /**
         * Built on a holder's first image load and reused for every later load, with disk and
         * memory caching on and a gray drawable shown while loading.
         */
        private val requestOptions: RequestOptions by lazy {
            RequestOptions().dontAnimate()
                    .placeholder(ContextCompat.getDrawable(context, R.color.gray))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
        }

        override fun setDramaSubRowThumbnailImage(text: String) {
            // Glide first shows a copy at 1% of full size, then the full image, in this holder's
            // ImageView.
            Glide.with(context)
                    .load(text)
                    .thumbnail(0.01f)
                    .apply(requestOptions)
                    .into(thumbnail)
        }

        override fun setDramaSubRowTitleText(text: String) {
            title.text = text
        }

        // 리스너 이벤트를 클로저로 processing 하기위한 함수
        fun listen(event: (position: Int, type: Int) -> Unit): DramaSub {
            // adapterPosition is read at click time, so it gives the holder's current place in the
            // list, not its place when the listener was set.
            itemView.setOnClickListener {
                event.invoke(adapterPosition, itemViewType)
            }
            return this
        }
    }
}
