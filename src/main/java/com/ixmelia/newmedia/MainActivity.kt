/*
 * Hosts the main screen: one content container whose fragment is swapped as the user taps tab
 * buttons, plus a search button that opens a separate search activity. On creation it starts
 * loading settings, checks the push token, initializes ads, wires the tab listeners, shows the
 * home fragment, and forwards a push launch to a detail screen. Every screen switch follows the
 * same order: build the fragment, store a title resource id and a ViewType in its arguments, place
 * it in the container, then attach a new presenter to it. Through MainConnector, other code can
 * re-highlight the tab that matches a ViewType.
 */
package com.ixmelia.newmedia

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.Button

import com.google.android.gms.ads.MobileAds
import com.ixmelia.newmedia.base.BasePresenterFragment
import com.ixmelia.newmedia.common.addContentFragment
import com.ixmelia.newmedia.common.replaceContentFragment
import com.ixmelia.newmedia.common.AppPreference
import com.ixmelia.newmedia.contents.ContentsFragment
import com.ixmelia.newmedia.contents.ContentsPresenter
import com.ixmelia.newmedia.drama.DramaFragment
import com.ixmelia.newmedia.drama.DramaPresenter
import com.ixmelia.newmedia.enter.EnterFragment
import com.ixmelia.newmedia.enter.EnterPresenter
import com.ixmelia.newmedia.enum_.PushType
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.main.MainFragment
import com.ixmelia.newmedia.main.MainPresenter
import com.ixmelia.newmedia.service.push.PushManager
import com.ixmelia.newmedia.service.setting.ISettingServiceImpl
import com.ixmelia.newmedia.setting.SettingFragment
import com.ixmelia.newmedia.setting.SettingPresenter

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity(), MainConnector {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Each settings value that getSettings emits is stored in AppPreference.
        ISettingServiceImpl().getSettings()
            .subscribe {
                AppPreference.setSettings(it)
            }

        // The user info check runs only after the current push token is retrieved successfully. If
        // retrieval fails, nothing is called.
        PushManager.getCurrentPushToken().addOnSuccessListener {
            val token = it.token
            PushManager.checkUserInfo(token)
        }

        // Mobile Ads is initialized with the application id held in the ad_init string resource.
        MobileAds.initialize(this,
            getString(R.string.ad_init))

        initTabMenuItemClickListener()
        // The search button goes straight to the tab dispatcher, which maps its id to opening
        // SearchActivity. Because it skips tabClickListener, the tab highlights stay as they are.
        btnSearch.setOnClickListener {
            eventSelectTabMenu(it.id)
        }

        // The home fragment is added only on first creation, so after recreation the restored
        // fragment stays in the container. A new MainPresenter is still attached to this newly
        // built instance either way.
        val fragment = MainFragment()
        setFragmentArg(fragment, R.string.app_name, ViewType.MAIN)
        if (savedInstanceState == null) addContentFragment(this@MainActivity, container.id, fragment)
        MainPresenter().attachView(fragment)

        (intent.getSerializableExtra("PUSH_TYPE") as? PushType)?.let {
            // A launch carrying a PushType extra is forwarded to the matching detail screen after
            // the home screen is set up.
            goPushDetail(intent, it)
        }
    }

    // Maps the push type to its target screen: both content types open DetailActivity, a notice
    // opens NoticeActivity, and any other or null type opens nothing. The push type is copied
    // unchanged, while the PUSH_CONTENT extra is passed on under the key CONTENT. Any exception
    // while building or starting the intent is logged instead of being thrown out of onCreate.
    private fun goPushDetail(intent: Intent, pushType: PushType?) {

        try {
            val target = when (pushType) {
                PushType.P_AUTO_CONTENT, PushType.P_CONTENT -> Intent(this@MainActivity, DetailActivity::class.java)
                PushType.P_NOTICE -> Intent(this@MainActivity, NoticeActivity::class.java)
                else -> null

            }
            target?.let { detail ->
                detail.putExtra("PUSH_TYPE", intent.getSerializableExtra("PUSH_TYPE"))
                detail.putExtra("CONTENT", intent.getSerializableExtra("PUSH_CONTENT"))
                startActivity(detail)
            }
        } catch (e: Exception) {
            Log.e("MainActivityPushDetail", e.toString())
        }
    }


    // Registers tabClickListener on each Button child of tabMenuItemArea and skips children that
    // are not buttons. tabHome is wired explicitly afterwards.
    private fun initTabMenuItemClickListener() {

        tabMenuItemArea.let {
            for (i in 0.rangeTo(it.childCount)) {
                val view = tabMenuItemArea.getChildAt(i)
                if (view is Button) {
                    view.setOnClickListener(tabClickListener)
                }
            }
        }

        tabHome.setOnClickListener(tabClickListener)
    }

    // Stores the title string resource id as SUBJECT_ID and the screen's ViewType as VIEW_TYPE.
    // This replaces any arguments the fragment already had.
    private fun setFragmentArg(frag: BasePresenterFragment<*, *>, subjectId: Int, type: ViewType) {
        val bundle = Bundle()
        bundle.putInt("SUBJECT_ID", subjectId)
        bundle.putSerializable("VIEW_TYPE", type)
        frag.arguments = bundle
    }

    // Shared by all tab buttons. It clears the Button highlights in tabMenuItemArea first, then
    // highlights the clicked view only if it is one of the six listed tabs, and finally switches
    // the screen. tabHome is not listed, so a home tap leaves those buttons unselected.
    private val tabClickListener = View.OnClickListener {

        initTabSelected()
        val clickedId = it.id
        when (clickedId) {
            R.id.tabDrama,
            R.id.tabEnter,
            R.id.tabMid,
            R.id.tabNews,
            R.id.tabMovie,
            R.id.tabMore -> it.isSelected = true
        }
        eventSelectTabMenu(clickedId)
    }

    // Unselects every Button child of tabMenuItemArea. Callers run it before marking a single tab,
    // so earlier highlights do not remain.
    private fun initTabSelected() {
        tabMenuItemArea.let {
            for(i in 0.rangeTo(it.childCount)) {
                val v = tabMenuItemArea.getChildAt(i)
                if( v is Button) {
                    v.isSelected = false
                }
            }
        }
    }

    // Routes a view id to its screen. Search starts a new activity on top of this one, and every
    // tab id replaces the fragment in container. The mid, news and movie tabs share
    // ContentsFragment and differ only in title resource and ViewType. An id not listed here does
    // nothing.
    private fun eventSelectTabMenu(viewId: Int) {
        when(viewId) {
            R.id.btnSearch -> {
                startActivity(Intent(this@MainActivity, SearchActivity::class.java))
            }
            R.id.tabHome -> {
                val fragment = MainFragment()
                setFragmentArg(fragment , R.string.app_name, ViewType.MAIN)
                replaceContentFragment(this, container.id, fragment)
                MainPresenter().attachView(fragment)
            }
            R.id.tabDrama -> {
                val fragment = DramaFragment()
                setFragmentArg(fragment, R.string.view_title_drama, ViewType.DRAMA)
                replaceContentFragment(this, container.id, fragment)
                DramaPresenter().attachView(fragment)
            }
            R.id.tabEnter -> {
                val fragment = EnterFragment()
                setFragmentArg(fragment, R.string.view_title_enter, ViewType.ENTER)
                replaceContentFragment(this, container.id, fragment)
                EnterPresenter().attachView(fragment)
            }
            R.id.tabMid -> {
                initContentsFragment(R.string.view_title_mid, ViewType.MID)
            }
            R.id.tabNews -> {
                initContentsFragment(R.string.view_title_news, ViewType.NEWS_NEW)
            }
            R.id.tabMovie -> {
                initContentsFragment(R.string.view_title_movie, ViewType.MOVIE)
            }
            R.id.tabMore -> {
                val fragment = SettingFragment()
                setFragmentArg(fragment, R.string.view_title_setting, ViewType.SETTING)
                replaceContentFragment(this, container.id, fragment)
                SettingPresenter().attachView(fragment)
            }
        }
    }

    // Builds the shared ContentsFragment for one of the list tabs, using the given title and
    // ViewType as its arguments.
    private fun initContentsFragment(titleId: Int, viewType: ViewType) {
        val fragment = ContentsFragment()
        setFragmentArg(fragment, titleId, viewType)
        replaceContentFragment(this, container.id, fragment)
        ContentsPresenter().attachView(fragment)
    }

    // Syncs the tab highlight with a ViewType. initTabSelected runs first, so MAIN, SEARCH, null
    // or any other unlisted type leaves every tab unselected.
    override fun selectTabButton(type: ViewType?) {

        initTabSelected()
        when(type) {
            ViewType.DRAMA -> {
                tabDrama.isSelected = true
            }
            ViewType.ENTER -> {
                tabEnter.isSelected = true
            }
            ViewType.NEWS_NEW -> {
                tabNews.isSelected = true
            }
            ViewType.MOVIE -> {
                tabMovie.isSelected = true
            }
            ViewType.MID -> {
                tabMid.isSelected = true
            }
            ViewType.SETTING -> {
                tabMore.isSelected = true
            }
        }
    }
}
