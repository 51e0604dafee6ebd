/*
 * Robolectric tests of the detail screen, each starting from a fresh stub server. Items are opened
 * from the tabs of MainActivity, and the intent that starts is fed to a new DetailActivity. The
 * tests cover link rows, their colours and the URL intent a tap starts, the drama episode list
 * with its sort and episode links, and the error panel for an unknown item across a recreate.
 */
package com.ixmelia.newmedia

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ixmelia.newmedia.AppTestSupport.errorPanel
import com.ixmelia.newmedia.AppTestSupport.nextStarted
import com.ixmelia.newmedia.AppTestSupport.row
import com.ixmelia.newmedia.AppTestSupport.rows
import com.ixmelia.newmedia.AppTestSupport.shown
import com.ixmelia.newmedia.detail.DetailFragment
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.vo.ContentVO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DetailActivityTest {

    @Before
    fun setUp() = AppTestSupport.freshStart()

    /** The detail screen as a tab's first item opens it. */
    private fun detailFromTab(tab: Int, list: Int, sub: Int? = null): DetailActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(tab).performClick()
        // Waits for the tab's fragment to load and for row 0; drama-like tabs nest items in a sub
        // list, so the click goes to that list's first child.
        val first = row(shown(main, R.id.container).findViewById(list), 0)
        (if (sub == null) first else first.findViewById<RecyclerView>(sub).getChildAt(0)).performClick()
        // The started intent is replayed by hand, because Robolectric records started activities
        // instead of launching them.
        return Robolectric.buildActivity(DetailActivity::class.java, nextStarted()).setup().get()
    }

    @Test
    fun newsItemShowsItsLinksAndATapOpensTheUrl() {
        val detail = detailFromTab(R.id.tabNews, R.id.rvContents)
        val links = shown(detail, R.id.detailContainer).findViewById<RecyclerView>(R.id.rvDetail)

        // Each link row shows only its type text, in the order the stub returns.
        assertEquals(listOf(listOf("DM"), listOf("RV"), listOf("HD")), rows(links))
        val dm = row(links, 0).findViewById<TextView>(R.id.tvLinkTypeName)
        assertEquals(detail.getColor(R.color.colorDm), (dm.background as ColorDrawable).color)
        row(links, 1).performClick()
        val view = nextStarted()
        assertEquals(Intent.ACTION_VIEW, view.action)
        // Tapping the second link starts an ACTION_VIEW intent for that link's URL.
        assertEquals(Uri.parse("http://player.example/rv301"), view.data)
    }

    @Test
    fun movieLinkOfAnUnknownVideoTypeKeepsTheDefaultColour() {
        val detail = detailFromTab(R.id.tabMovie, R.id.rvContents)
        val links = shown(detail, R.id.detailContainer).findViewById<RecyclerView>(R.id.rvDetail)

        // ZZ names no LinkType, so DetailPresenter maps it to ETC and its row keeps the default
        // colour.
        assertEquals(listOf(listOf("OL"), listOf("SM"), listOf("ZZ")), rows(links))
        val zz = row(links, 2).findViewById<TextView>(R.id.tvLinkTypeName)
        assertEquals(detail.getColor(R.color.link_default), (zz.background as ColorDrawable).color)
    }

    @Test
    fun dramaItemShowsEpisodesSortsThemAndOpensAnEpisodesLinks() {
        val detail = detailFromTab(R.id.tabDrama, R.id.rvDrama, R.id.rvDramaSub)
        val info = detail.findViewById<View>(R.id.incInfo)
        assertEquals("사랑의 온도 시즌2", info.findViewById<TextView>(R.id.tvDetailInfoTitle).text.toString())
        val description = info.findViewById<TextView>(R.id.tvDetailInfoDescription)
        // The description keeps its inner double spaces and line break, and each tap toggles
        // between unlimited lines and 5.
        assertEquals("셰프와 작가의  사랑  이야기.\n매주 월화 방송", description.text.toString())
        description.performClick()
        assertEquals(Int.MAX_VALUE, description.maxLines)
        description.performClick()
        assertEquals(5, description.maxLines)

        val series = shown(detail, R.id.detailContainer)
        val episodes = series.findViewById<RecyclerView>(R.id.rvSeries)
        // Episodes load newest first, so episode 4 comes first with its created label.
        assertEquals(listOf("사랑의 온도 4회", "등록일 : 2024-02-27 22:00:00"), rows(episodes)[0])
        series.findViewById<View>(R.id.btnSeriesSortOld).performClick()
        // The sort reloads asynchronously, so the test waits for row 0 to change instead of
        // reading it at once.
        AppTestSupport.waitUntil("the oldest first") { AppTestSupport.texts(row(episodes, 0))[0] == "사랑의 온도 1회" }
        assertEquals(listOf("사랑의 온도 1회", "사랑의 온도 2회", "사랑의 온도 3회", "사랑의 온도 4회"), rows(episodes).map { it[0] })

        row(episodes, 0).performClick()
        // Tapping an episode swaps the container's fragment, so the wait is for a view other than
        // the series one.
        AppTestSupport.waitUntil("the episode's links") { shown(detail, R.id.detailContainer) != series }
        val links = shown(detail, R.id.detailContainer)
        assertEquals("사랑의 온도 1회", links.findViewById<TextView>(R.id.tvDetailName).text.toString())
        assertEquals(listOf(listOf("DM")), rows(links.findViewById(R.id.rvDetail)))
        detail.findViewById<View>(R.id.btnDetailClose).performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun unknownIdxShowsTheErrorPanel() {
        // The stub knows no item with this idx, so the detail request fails with an error shown as
        // the generic text.
        val content = ContentVO().apply { idx = 999 }
        val intent = Intent().putExtra("VIEW_TYPE", ViewType.MOVIE).putExtra("CONTENT", content)
        val controller = Robolectric.buildActivity(DetailActivity::class.java, intent).setup()

        // After a recreate the container holds exactly one DetailFragment, so restoring adds no
        // second copy.
        assertEquals(listOf(DetailFragment::class.java), AppTestSupport.recreate(controller, R.id.detailContainer))
        assertEquals(controller.get().getString(R.string.app_error_guide), errorPanel(shown(controller.get(), R.id.detailContainer)))
    }
}
