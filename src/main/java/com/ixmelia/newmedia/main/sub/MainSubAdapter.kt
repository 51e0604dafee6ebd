/*
 * Supplies the inner rows of one parent row on the main screen, and leaves item count, binding and
 * click handling to MainPresenter. The adapter's type decides the row kind. NOTICE yields
 * NoticeRow holders that open notices. Any other type yields MainRow holders whose clicks report
 * type, parentPosition and the clicked position. The presenter fills each holder through the
 * MainSubNoticeRow or MainSubContentRow interface, so it never touches the views.
 */
package com.ixmelia.newmedia.main.sub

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
import com.ixmelia.newmedia.main.MainPresenter

class MainSubAdapter(val presenter: MainPresenter, val type: ViewType?, private val parentPosition: Int)
	: RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
	/**
	 * Assigned from the parent in onCreateViewHolder, before any holder exists; MainRow's lazy
	 * requestOptions reads it.
	 */
	private lateinit var context: Context

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
	{
		context = parent.context
		when(type)
		{
			ViewType.NOTICE ->
			{
				val view = LayoutInflater.from(context).inflate(
					R.layout.row_main_sub_notice,
					parent,
					false
				)
				// Notice rows ignore the clicked position.
				return NoticeRow(view).listen { _, _ -> presenter.callNotice() }
			}
			else -> {  }
		}

		// Reached for every type but NOTICE, including a null type.
		val view = LayoutInflater.from(context).inflate(
			R.layout.row_main_sub_content,
			parent,
			false
		)

		return MainRow(view).listen { position, _ ->
			presenter.callContentsPage(type, parentPosition, position)
		}
	}

	override fun getItemCount(): Int
	{
		return presenter.sizeOfRowContents(parentPosition)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
	{
		// getItemViewType is not overridden, so both row kinds share one view type and the
		// holder's class picks the binding.
		when(holder)
		{
			is MainRow    -> { presenter.rowAtMainRowPosition(holder, parentPosition, position) }
			is NoticeRow  -> { presenter.rowAtMainNoticeRowPosition(holder) }
		}
	}

	inner class NoticeRow(view: View) : RecyclerView.ViewHolder(view), MainSubNoticeRow
	{
		private val title = view.findViewById<TextView>(R.id.tvMainNoticeTitle)
		private val description = view.findViewById<TextView>(R.id.tvMainNoticeDescription)

		override fun setTitleText(text: String?) { this.title.text = text }
		override fun setDescriptionText(text: String?) { this.description.text = text }

		fun listen(event: (position: Int, type: Int) -> Unit): NoticeRow
		{
			itemView.setOnClickListener { event.invoke(adapterPosition, itemViewType) }
			return this
		}
	}

	inner class MainRow(view: View) : RecyclerView.ViewHolder(view), MainSubContentRow
	{
		private val thumbnail
			= view.findViewById<ImageView>(R.id.ivMainRowThumbnail)
		private val title
			= view.findViewById<TextView>(R.id.tvMainRowTitle)

		// Lazy, so the placeholder drawable is resolved from the adapter context on the first
		// image load.
		private val requestOptions: RequestOptions by lazy {
			RequestOptions()
				.dontAnimate()
				.placeholder(ContextCompat.getDrawable(this@MainSubAdapter.context, R.color.gray))
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.skipMemoryCache(false)
		}

		override fun setMainRowThumbnailImage(text: String)
		{
			// thumbnail(0.01f) first shows a preview at one hundredth of the target size, e.g. 3x2
			// pixels for a 300x200 view.
			Glide.with(context).load(text).thumbnail(0.01f).apply(requestOptions).into(thumbnail)
		}

		override fun setMainRowTitleText (text: String) { this.title.text = text }

		fun listen(event: (position: Int, type: Int) -> Unit): MainRow
		{
			itemView.setOnClickListener { event.invoke(adapterPosition, itemViewType) }
			return this
		}
	}
}
