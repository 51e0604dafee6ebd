/*
 * Backs the nested list of sub-contents for one parent row and leaves all data to EnterPresenter.
 * Each count, bind and click passes the fixed parentPosition so the presenter can pick that row's
 * items. Binding hands an EnterSub holder to presenter.rowAtSubContents, which fills it through
 * the EnterSubAdapterRow setters, and clicks return to presenter.callContentsPage.
 */
package com.ixmelia.newmedia.enter.sub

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
import com.ixmelia.newmedia.enter.EnterPresenter

class EnterSubAdapter(val presenter: EnterPresenter, private val parentPosition: Int) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in each onCreateViewHolder; holders read it for Glide and the placeholder, which works
     * because a holder exists only after this assignment.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.row_enter_sub_content, parent, false)
        // The listener ignores the view type and passes on only the item position.
        return EnterSub(view).listen { pos, _ ->
            presenter.callContentsPage(parentPosition, pos)
        }
    }

    override fun getItemCount(): Int {
        return presenter.sizeOfSubContents(parentPosition)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is EnterSub) {
            presenter.rowAtSubContents(holder, parentPosition, position)
        }
    }

    inner class EnterSub(view: View) : RecyclerView.ViewHolder(view), EnterSubAdapterRow {

        private val thumbnail = view.findViewById<ImageView>(R.id.ivEnterRowThumbnail)
        private val title = view.findViewById<TextView>(R.id.tvEnterRowTitle)

        /**
         * Built once per holder, on its first image load, from the outer context.
         */
        private val requestOptions: RequestOptions by lazy {
            RequestOptions()
                    .dontAnimate()
                    .placeholder(ContextCompat.getDrawable(context, R.color.gray))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
        }

        override fun setEnterSubRowThumbnailImage(text: String) {
            Glide.with(context)
                    .load(text)
                    .thumbnail(0.01f)
                    .apply(requestOptions)
                    .into(thumbnail)
        }

        override fun setEnterSubRowTitleText(text: String) {
            title.text = text
        }

        fun listen(event: (position: Int, type: Int) -> Unit): EnterSub {
            // adapterPosition is read at click time, so it follows later moves of the row rather
            // than its position at creation.
            itemView.setOnClickListener { event.invoke(adapterPosition, itemViewType) }
            return this
        }

    }
}
