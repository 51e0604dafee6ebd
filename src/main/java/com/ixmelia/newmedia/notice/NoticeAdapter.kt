package com.ixmelia.newmedia.notice

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ixmelia.newmedia.R

/**
 * STEP Notice STEP 4: Adapter의 역할
 *
 * <p>
 * RecyclerView 를 가진 모든 화면의 기본패턴입니다.
 * </p>
 *
 * @see RecyclerView.Adapter {@link RecyclerView}
 * @see NoticeAdapterRow Notice Row
 * @see NoticePresenter Notice Presenter
 */
class NoticeAdapter(val presenter: NoticePresenter) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
	private lateinit var context: Context

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
	{
		context = parent.context
		val view = LayoutInflater.from(context).inflate(
			R.layout.row_notice,
			parent,
			false
		)

		val notice = Notice(view)
		// The holder itself goes to the presenter, so the click can call changeOpenState on that
		// row.
		return notice.listen { position, _ -> presenter.clickNotice(notice, position) }
	}

	override fun getItemCount(): Int
	{
		// The row count always comes from the presenter, and the adapter keeps no list.
		return presenter.sizeOfNotice()
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
	{
		when(holder)
		{
			is Notice -> { presenter.rowAtPosition(holder, position); if (holder.isOpen) holder.changeOpenState() }
		}
	}

	/**
	 * 리스트의 ROW를 정의합니다.
	 *
	 * @see NoticeAdapterRow 각각의 표시될 내용들을 정의합니다.
	 */
	inner class Notice(view: View) : RecyclerView.ViewHolder(view), NoticeAdapterRow
	{
		// Open state belongs to the holder instance, not to the item, and starts closed.
		// onBindViewHolder closes it again, so a rebound row never shows another notice as open.
		var isOpen: Boolean = false
			private set

		private val title = view.findViewById<TextView>(R.id.tvNoticeTitle)
		private val created = view.findViewById<TextView>(R.id.tvNoticeCreated)
		private val description = view.findViewById<TextView>(R.id.tvNoticeDescription)
		private val arrow = view.findViewById<ImageView>(R.id.ivNoticeArrow)
		private val container = view.findViewById<ConstraintLayout>(R.id.noticeContainerDescription)

		override fun setTitleText(text: String?)
		{
			this.title.text = text
		}

		override fun setCreatedText(text: String?)
		{
			this.created.text = text
		}

		override fun setDescriptionText(text: String?)
		{
			this.description.text = text
		}

		/**
		 * 해당 row 의 방향 화살표 이미지를 지정합니다.
		 */
		private fun setArrowImage()
		{
			// Arrow up means the description is open.
			this.arrow.setImageResource(if(this.isOpen) R.drawable.ic_arrow_up
																	 else R.drawable.ic_arrow_down)
		}

		override fun changeOpenState()
		{
			// Flip first, so the visibility and the arrow both read the new state.
			this.isOpen = !this.isOpen
			// GONE also removes the description's space, so the row collapses.
			this.container.visibility = if(this.isOpen) View.VISIBLE
																	 else View.GONE
			this.setArrowImage()
		}

		fun listen(event: (position: Int, type: Int) -> Unit): Notice
		{
			itemView.setOnClickListener { event.invoke(adapterPosition, itemViewType) }
			return this
		}
	}
}
