/*
 * Feeds a grid of link-type rows whose count and contents come entirely from the presenter.
 * onBindViewHolder hands each Detail holder to the presenter as a DetailAdapterRow, and the
 * presenter calls back setLinkTypeText to fill its label and background. A tap on a row travels
 * back the other way, through listen, to presenter.callLink with the row's position.
 */
package com.ixmelia.newmedia.detail

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ixmelia.newmedia.R
import com.ixmelia.newmedia.enum_.LinkType

class DetailAdapter(
    val presenter: DetailPresenter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var context: Context

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        context = parent.context
        val view: View =
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.row_detail, parent, false)
        // Passes the holder's current adapterPosition at click time. RecyclerView reports it as
        // NO_POSITION (-1) while the row is being laid out again, and such a click is ignored.
        return Detail(view).listen { pos, _ -> if (pos != RecyclerView.NO_POSITION) presenter.callLink(pos) }
    }

    override fun getItemCount(): Int {
        // Zero rows appear until the presenter reports link types; nothing in this adapter calls
        // notifyDataSetChanged, so the count is read when the adapter is attached and on later
        // layouts.
        return presenter.sizeOfLinkTypes()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        // Only Detail holders are passed on; onCreateViewHolder creates no other kind, so the when
        // needs no else branch.
        when (holder) {
            is Detail -> presenter.rowAtPosition(holder, position)
        }
    }

    inner class Detail(view: View) :
        RecyclerView.ViewHolder(view), DetailAdapterRow {
        private val name: TextView = view.findViewById(R.id.tvLinkTypeName)

        override fun setLinkTypeText(text: String?, type: LinkType) {
            name.text = text
            // Each listed LinkType picks its own color resource; any other type leaves the
            // background unchanged.
            when (type) {
                LinkType.RV ->
                    name.setBackgroundResource(R.color.colorRv)
                LinkType.DM ->
                    name.setBackgroundResource(R.color.colorDm)
                LinkType.HD ->
                    name.setBackgroundResource(R.color.colorHd)
                LinkType.OL ->
                    name.setBackgroundResource(R.color.colorOl)
                LinkType.SM ->
                    name.setBackgroundResource(R.color.colorSm)
                LinkType.VS ->
                    name.setBackgroundResource(R.color.colorVs)
                LinkType.JL ->
                    name.setBackgroundResource(R.color.colorJL)
                LinkType.HLSP ->
                    name.setBackgroundResource(R.color.colorHLSP)
                LinkType.GU ->
                    name.setBackgroundResource(R.color.colorGU)
                LinkType.M4U ->
                    name.setBackgroundResource(R.color.colorM4U)
                else -> {
                }
            }
        }

        /**
         * Registers one click listener on the whole row that reads adapterPosition and
         * itemViewType at the moment of the tap, not at creation, and returns the holder so
         * onCreateViewHolder can chain it.
         */
        fun listen(
            event: (
                position: Int,
                type: Int
            ) -> Unit
        ): Detail {
            itemView.setOnClickListener { event.invoke(adapterPosition, itemViewType) }
            return this
        }
    }
}
