/*
 * Drives the outer list of the enter screen entirely from the presenter, which supplies the item
 * count, which positions are ad rows, and the content of every other row. Non-ad rows use the
 * Enter holder, and the presenter fills it through the EnterAdapterRow calls. Ad rows are built as
 * AdRow and are not bound here. Each Enter row hosts a horizontal nested list whose adapter gets
 * the same presenter plus the row's position, so one presenter serves both list levels.
 */
package com.ixmelia.newmedia.enter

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
import com.ixmelia.newmedia.enter.sub.EnterSubAdapter

class EnterAdapter( val presenter : EnterPresenter ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned from the parent in onCreateViewHolder; Enter rows read it later to build their
     * nested layout manager.
     */
    private lateinit var context : Context

    companion object {
        /**
         * Any value other than the base adapter's default type 0 keeps ad rows apart from Enter
         * rows.
         */
        const val AD_ROW = 10
    }


    override fun getItemViewType(position: Int): Int {
        // Positions the presenter flags as ads get AD_ROW; all others get 0 from the base class
        // and become Enter rows.
        return if( presenter.isAdRow(position) ) AD_ROW
        else super.getItemViewType(position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val holder : RecyclerView.ViewHolder
        if( viewType != AD_ROW ) {
            val view = LayoutInflater.from(context).inflate(R.layout.row_enter, parent, false)
            holder = Enter(view)
        }
        else {
            val view = LayoutInflater.from(context).inflate(R.layout.row_ad, parent, false)
            holder = AdRow(context, view)
        }
        return holder
    }


    override fun getItemCount() : Int {
        return presenter.sizeOfContents()
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Ad holders are skipped, so nothing is bound to them here.
        if( holder is Enter ) presenter.rowAtPosition(holder, position)
    }


    inner class Enter( view: View ) : RecyclerView.ViewHolder(view), EnterAdapterRow {
        private val title: TextView = view.findViewById(R.id.tvEnterTitle)
        private val btnDetail: Button = view.findViewById(R.id.btnEnterDetail)
        private val recycler: RecyclerView = view.findViewById(R.id.rvEnterSub)

        init {
            // The position is read when the click happens, not when the holder is built, so it
            // follows the row after reordering; it can be -1 while the row is being removed.
            btnDetail.setOnClickListener { presenter.callMoreContents(adapterPosition) }
        }


        override fun setEnterRowTitle(text: String) {
            title.text = text
        }


        override fun setEnterRowDetailBtn(isShow: Boolean ) {
            btnDetail.visibility = if( isShow ) View.VISIBLE else View.INVISIBLE
        }


        override fun setEnterRowContents() {
            recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Each call replaces the nested adapter with a new one keyed by the row's current
            // adapter position.
            recycler.adapter = EnterSubAdapter(presenter, adapterPosition)
        }

    }

}
