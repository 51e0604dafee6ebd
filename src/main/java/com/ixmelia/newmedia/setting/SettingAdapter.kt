/*
 * RecyclerView adapter for the settings list that holds no data of its own: the row count, each
 * header title and each content row's look all come from the presenter, which writes into the
 * holders through SettingAdapterHeaderRow and SettingAdapterContentRow. Positions 0, 2 and 6 are
 * header rows and the rest are content rows. Each content row includes all five setting layouts
 * and shows one of them. Clicks on a content row and on its alarm button go back to the presenter.
 */
package com.ixmelia.newmedia.setting

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.ixmelia.newmedia.R
import com.ixmelia.newmedia.enum_.SettingType

class SettingAdapter(val presenter: SettingPresenter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Taken from the parent in onCreateViewHolder; the inner holders read it in their init block
     * and when setting the button label, so it must be set before any holder is built.
     */
    private lateinit var context: Context

    companion object {
        /**
         * View type for headers; it only has to differ from the default type 0 that content rows
         * get.
         */
        const val HEADER_ROW = 100
    }

    override fun getItemViewType(position: Int): Int {
        return when(position) {
            // Header positions are hard-coded and must match the presenter's row order; if the
            // count were 8, rows 1, 3, 4, 5 and 7 would be content rows with type 0.
            0, 2, 6 -> { HEADER_ROW }
            else -> { super.getItemViewType(position) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Assigned before either holder is constructed, because SettingContent's init reads
        // context for the package version.
        context = parent.context
        if(viewType == HEADER_ROW) {
            val layout = LayoutInflater.from(context).inflate(R.layout.row_setting_header, parent, false)
            holder = SettingHeader(layout)
        } else {
            val layout = LayoutInflater.from(context).inflate(R.layout.row_setting_content, parent, false)
            // The view-type argument from listen is dropped; only the adapter position reaches the
            // presenter.
            holder = SettingContent(layout).listen { position, _ ->
                presenter.clickRow(position)
            }
        }
        return holder
    }

    /**
     * The presenter alone sets the number of rows, headers included.
     */
    override fun getItemCount(): Int = presenter.sizeOfSettingContent()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the holder's class rather than on the view type, and lets the presenter
        // fill the holder through its row interface.
        if(holder is SettingHeader) {
            presenter.rowAtHeaderPosition(holder, position)
        } else if(holder is SettingContent){
            presenter.rowAtContentPosition(holder, position)
        }
    }

    inner class SettingHeader(view: View) : RecyclerView.ViewHolder(view), SettingAdapterHeaderRow {
        private val title = view.findViewById<TextView>(R.id.tvSettingHeader)
        override fun setHeaderTitle(text: String?) {
            title.text = text
        }
    }

    inner class SettingContent(view: View) : RecyclerView.ViewHolder(view), SettingAdapterContentRow {
        private val notice: ConstraintLayout = view.findViewById(R.id.incNotice)
        private val alarm: ConstraintLayout = view.findViewById(R.id.incAlarm)
        private val question: ConstraintLayout = view.findViewById(R.id.incQuestion)
        private val share: ConstraintLayout = view.findViewById(R.id.incShare)
        private val info: ConstraintLayout = view.findViewById(R.id.incAppInfo)

        private val btnOnOff: Button = alarm.findViewById(R.id.btnAlarmOnOff)
        private val version: TextView = info.findViewById(R.id.tvAppInfoVersion)


        /**
         * A selected button means the alarm is off: true shows the off label, false shows the on
         * label, and null clears the text and leaves the button unselected.
         */
        internal fun setBtnOnOffUI(isOff: Boolean?) {
            if(isOff == null) {
                btnOnOff.isSelected = false
                btnOnOff.text = ""
            } else {
                btnOnOff.isSelected = isOff
                btnOnOff.text = if(isOff) context.getString(R.string.setting_alarm_off) else context.getString(R.string.setting_alarm_on)
            }
        }

        /**
         * Every layout is hidden first, so a recycled holder never keeps the layout from its
         * earlier position visible; a null type leaves the row blank, and isOff matters only for
         * the alarm row.
         */
        override fun setRowContent(type: SettingType?, isOff: Boolean) {
            initIncludeLayout()
            if(type != null) {
                when(type) {
                    SettingType.SET_NOTICE -> {
                        notice.visibility = View.VISIBLE
                    }
                    SettingType.SET_ALARM -> {
                        alarm.visibility = View.VISIBLE
                        setBtnOnOffUI(isOff)
                    }
                    SettingType.SET_QUESTION -> {
                        question.visibility = View.VISIBLE
                    }
                    SettingType.SET_SHARE -> {
                        share.visibility = View.VISIBLE
                    }
                    SettingType.SET_APP_INFO -> {
                        info.visibility = View.VISIBLE
                    }
                }
            }
        }

        override fun setAlarmButtonState(isOff: Boolean?) {
            setBtnOnOffUI(isOff)
        }

        private fun initIncludeLayout() {
            notice.visibility = View.GONE
            alarm.visibility = View.GONE
            question.visibility = View.GONE
            share.visibility = View.GONE
            info.visibility = View.GONE
        }

        /**
         * Reads adapterPosition at click time rather than at bind time, so the reported position
         * follows the row if it moves; returns the holder for chaining.
         */
        fun listen(event: (position: Int, type: Int) -> Unit): SettingContent {
            itemView.setOnClickListener {
                event.invoke(adapterPosition, itemViewType)
            }
            return this
        }

        init {
            // Selected means off, so the new state is the negation: clicking while on (unselected)
            // sends isOff = true to the presenter and then redraws the button as off.
            btnOnOff.setOnClickListener {
                presenter.changeAlarmState(!it.isSelected)
                setBtnOnOffUI(!it.isSelected)
            }
            // Looks up this app's own package to show its version name; this runs once per holder,
            // not on each bind.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            version.text = "Version : ${packageInfo.versionName}"
        }
    }
}
