/*
 * Binds the drama list, where the presenter decides for each position whether an ad row or a drama
 * row is shown. Drama rows pass their filling back to the presenter through the DramaAdapterRow
 * calls. Each drama row holds a horizontal nested list whose adapter is built from the same
 * presenter and the row's position. Its detail button reports that position back to the presenter.
 */
package com.ixmelia.newmedia.drama

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.ixmelia.newmedia.R
import com.ixmelia.newmedia.common.AdRow
import com.ixmelia.newmedia.drama.sub.DramaSubAdapter

/**
 * Drama RecyclerView Adapter
 *
 * @property presenter : DramaPresenter
 */
class DramaAdapter (val presenter: DramaPresenter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Taken from the parent in onCreateViewHolder, which runs before any row is bound, so
     * setDramaRowContents can build its layout manager from it.
     */
    private lateinit var context: Context

    override fun getItemViewType(position: Int): Int {
        // Ad rows get AD_ROW. All others get the base adapter's default type, 0, so the two types
        // never collide.
        return if (presenter.isAdRow(position)) AD_ROW else super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context

        return if (viewType != AD_ROW) {
            val view = LayoutInflater.from(context).inflate(R.layout.row_drama, parent, false)
            Drama(view)
        }
        else {
            val view = LayoutInflater.from(context).inflate(R.layout.row_ad, parent, false)
            AdRow(context, view)
        }
    }

    override fun getItemCount(): Int {
        return presenter.sizeOfContents()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only drama rows are bound through the presenter. An AdRow gets no bind call here.
        if (holder is Drama) {
            presenter.rowAtPosition(holder, position)
        }
    }

    /**
     * Drama RecyclerView Item ViewHolder
     *
     * @property title : Title TextView
     * @property btnDetail : Contents Detail Button
     * @property recycler : Sub Contents RecyclerView
     */
    inner class Drama (view: View) : RecyclerView.ViewHolder(view), DramaAdapterRow {
        private val title: TextView = view.findViewById(R.id.tvDramaTitle)
        private val btnDetail: Button = view.findViewById(R.id.btnDramaDetail)
        private val recycler: RecyclerView = view.findViewById(R.id.rvDramaSub)

        init {
            btnDetail.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // adapterPosition is read at click time, so it gives the row's current
                    // position rather than the one it had when the holder was created.
                    presenter.callMoreContents(adapterPosition)
                }
            })
        }

        override fun setDramaRowTitle(text: String) {
            title.text = text
        }

        override fun setDramaRowDetailBtn(isShow: Boolean) {
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift.
            btnDetail.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
        }

        override fun setDramaRowContents() {
            // A new layout manager and sub adapter are made on every bind, so a recycled holder is
            // pointed at the new row's index instead of keeping the old one.
            recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recycler.adapter = DramaSubAdapter(presenter, adapterPosition)
        }
    }

    companion object {
        const val AD_ROW = 10
    }
}
