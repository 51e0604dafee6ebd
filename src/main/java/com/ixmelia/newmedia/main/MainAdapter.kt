/*
 * Builds the main screen's vertical list and asks MainPresenter for the row count and for which
 * positions are ads. Ad positions get view type 10 and an AdRow that this adapter does not bind.
 * Every other position gets a Main holder that the presenter fills through MainAdapterRow, and
 * each such row then hosts its own horizontal MainSubAdapter.
 */
package com.ixmelia.newmedia.main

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
import com.ixmelia.newmedia.main.sub.MainSubAdapter

class MainAdapter(val presenter: MainPresenter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var context: Context

    /**
     * Example: if the presenter flags position 3 as an ad, this returns 10, while position 2 falls
     * back to the default type 0.
     */
    override fun getItemViewType(position: Int): Int {
        if (presenter.isAdRow(position))
            return AD_ROW
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return if(viewType != AD_ROW) {
            val view = LayoutInflater.from(context).inflate(R.layout.row_main, parent, false)
            Main(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.row_ad, parent, false)
            AdRow(context, view)

        }
    }

    override fun getItemCount(): Int {
        return presenter.sizeOfContents()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is Main) presenter.rowAtPosition(holder, position)
    }

    inner class Main(view: View) : RecyclerView.ViewHolder(view), MainAdapterRow {

        private val title = view.findViewById<TextView>(R.id.tvMainTitle)
        private val btnDetail = view.findViewById<Button>(R.id.btnMainDetail)
        private val recycler = view.findViewById<RecyclerView>(R.id.rvMainSub)

        init {
            // Reads adapterPosition at click time, so the presenter gets the row's current
            // position.
            btnDetail.setOnClickListener { presenter.callMoreContents(adapterPosition) }
        }

        override fun setMainRowTitle(text: String) {
            title.text = text
        }

        override fun setMainRowDetailBtn(isShow: Boolean) {
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            btnDetail.visibility = if(isShow) View.VISIBLE else View.INVISIBLE
        }

        override fun setMainRowContents() {
            recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Each call installs a fresh layout manager and sub-adapter, passing the type the
            // presenter maps from this row's position along with the position itself.
            recycler.adapter = MainSubAdapter(presenter, presenter.convertPositionToType(adapterPosition), adapterPosition)
        }
    }

    companion object {
        const val AD_ROW = 10
    }
}
