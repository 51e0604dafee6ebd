/*
 * Settings screen that acts as the View for the settings presenter. It puts a SettingAdapter
 * backed by that presenter into the list. It also carries out the actions the presenter asks for:
 * opening the notice screen, composing a question mail and sharing the app through a chooser.
 */
package com.ixmelia.newmedia.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View

import com.ixmelia.newmedia.MainConnector
import com.ixmelia.newmedia.NoticeActivity
import com.ixmelia.newmedia.R
import com.ixmelia.newmedia.base.BasePresenterFragment
import com.ixmelia.newmedia.common.AppPreference
import com.ixmelia.newmedia.enum_.ViewType

class SettingFragment : BasePresenterFragment<SettingInterface.View, SettingInterface.Presenter>()
    , SettingInterface.View {

    /**
     * Set only when the host activity implements MainConnector; otherwise it stays null and tab
     * selection is skipped.
     */
    private var connector: MainConnector? = null
    override fun onCreatePresenter(): SettingInterface.Presenter = SettingPresenter()

    override fun getLayout(): Int = R.layout.fragment_setting

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let { activity ->
            if(activity is MainConnector) {
                connector = activity
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        connector?.selectTabButton(type)

        notifyData()
    }

    override fun notifyData() {
        // Each call builds a new adapter and replaces the old one, so the whole list is rebound;
        // the cast expects the presenter made in onCreatePresenter.
        val adapter = SettingAdapter(presenter as SettingPresenter)
        // Needs the fragment's view to exist, since the !! throws if the view is null.
        view!!.findViewById<RecyclerView>(R.id.rvSetting).adapter = adapter
    }

    override fun goNotice() {
        val intent = Intent(context, NoticeActivity::class.java)
        intent.putExtra("VIEW_TYPE", ViewType.NOTICE)
        context?.startActivity(intent)
    }

    override fun sendQuestion() {
        val settings = AppPreference.getSettings()
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", settings?.mailAddress ?: "", null))
        intent.putExtra(Intent.EXTRA_SUBJECT, "[문의] " + getString(R.string.app_name) + " 앱")
        startActivity(Intent.createChooser(intent, "Send email"))
    }

    override fun sendShare() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        val settings = AppPreference.getSettings()
        // The message text, then a newline, then the update link when settings provide one.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shared_this_app_text) + '\n' + (settings?.updateUrl ?: ""))
        startActivity(Intent.createChooser(intent, getString(R.string.shared_this_app)))
    }
}
