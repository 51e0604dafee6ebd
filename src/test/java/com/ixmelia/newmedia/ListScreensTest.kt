/*
 * Robolectric tests of the list screens reached from MainActivity and MoreActivity, each against a
 * freshly reset stub server. They cover the drama and entertainment row tabs, paging in the mid
 * tab until an empty page, search filtering in the more list across a recreate, tab selection, and
 * the error panel's three messages, driven by the stub's status and update flag.
 */
package com.ixmelia.newmedia

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.ixmelia.newmedia.AppTestSupport.errorPanel
import com.ixmelia.newmedia.AppTestSupport.nextStarted
import com.ixmelia.newmedia.AppTestSupport.row
import com.ixmelia.newmedia.AppTestSupport.rows
import com.ixmelia.newmedia.AppTestSupport.shown
import com.ixmelia.newmedia.AppTestSupport.texts
import com.ixmelia.newmedia.common.AppPreference
import com.ixmelia.newmedia.contents.ContentsFragment
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.stub.StubServer
import com.ixmelia.newmedia.vo.ContentVO
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListScreensTest {

    @Before
    fun setUp() = AppTestSupport.freshStart()

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun tab(activity: MainActivity, tab: Int): View {
        activity.findViewById<View>(tab).performClick()
        return shown(activity, R.id.container)
    }

    /**
     * Checks the last started activity's class, view type and content idx; an expected null idx
     * means no content extra, as for the more screen.
     */
    private fun assertOpens(activity: Class<*>, type: ViewType, idx: Int?) {
        val intent = nextStarted()
        assertEquals(activity.name, intent.component!!.className)
        assertEquals(type, intent.getSerializableExtra("VIEW_TYPE"))
        assertEquals(idx, (intent.getSerializableExtra("CONTENT") as? ContentVO)?.idx)
    }

    /** Rows of a drama-shaped tab: titles, "more" buttons, sub lists, ad rows, item and "more" clicks. */
    private fun checkRowTab(tab: Int, list: Int, sub: Int, more: Int, expected: List<List<String>>, type: ViewType, idx: Int) {
        val rv = tab(main(), tab).findViewById<RecyclerView>(list)

        // Only the first three texts of each row are compared (title, more button, first item),
        // and ad rows show no visible text, so they appear as empty lists.
        assertEquals(expected, rows(rv).map { it.take(3) })
        row(rv, 0).findViewById<RecyclerView>(sub).getChildAt(0).performClick()
        assertOpens(DetailActivity::class.java, type, idx)
        row(rv, 0).findViewById<View>(more).performClick()
        assertOpens(MoreActivity::class.java, type, null)
    }

    @Test
    fun dramaTabShowsDramaRows() = checkRowTab(R.id.tabDrama, R.id.rvDrama, R.id.rvDramaSub, R.id.btnDramaDetail,
            listOf(listOf("최신 드라마", "더보기", "사랑의 온도 시즌2"), listOf("완결 드라마", "더보기", "도깨비"),
                    listOf(), listOf("일일 연속극", "더보기", "왕가네 식구들")),
            ViewType.DRAMA_NEW, 101)

    @Test
    fun enterTabShowsEnterRows() = checkRowTab(R.id.tabEnter, R.id.rvEnter, R.id.rvEnterSub, R.id.btnEnterDetail,
            listOf(listOf("최신 예능", "더보기", "런닝맨"), listOf(), listOf("완결 예능", "더보기", "무한도전")),
            ViewType.ENTER_NEW, 201)

    @Test
    fun midTabPagesUntilAnEmptyPage() {
        val rv = tab(main(), R.id.tabMid).findViewById<RecyclerView>(R.id.rvContents)

        val rows = rows(rv)
        // A content row's texts are its title, created date and description, in layout order.
        assertEquals(listOf("태양의 후예", "2024-02-07 22:00:00", "파병 부대 대위와 의사"), rows[0])
        assertEquals("과거와 연결된  무전기", rows[1][2])
        // Position 2 of the first page is an ad row and shows no text.
        assertEquals("ad row", listOf<String>(), rows[2])
        // Binding the last row of the first page asks for page 2, which brings the count to 8.
        AppTestSupport.waitUntil("the second page") { rv.adapter!!.itemCount == 8 }
        assertEquals("호텔 델루나", texts(row(rv, 7))[0])
        // Binding row 7 asks for the empty third page; once the progress bar hides, the count must
        // still be 8.
        AppTestSupport.waitUntil("the empty third page") { !rv.rootView.findViewById<View>(R.id.progressContents).isShown }
        assertEquals(8, rv.adapter!!.itemCount)

        row(rv, 7).performClick()
        assertOpens(DetailActivity::class.java, ViewType.MID, 507)
    }

    @Test
    fun moreListFiltersBySearchText() {
        val intent = Intent().putExtra("VIEW_TYPE", ViewType.MID).putExtra("SEARCH_TEXT", "사랑")
        val controller = Robolectric.buildActivity(MoreActivity::class.java, intent).setup()

        // The recreate must not add a second ContentsFragment, and the search text must survive
        // it, leaving only the one matching item.
        assertEquals(listOf(ContentsFragment::class.java), AppTestSupport.recreate(controller, R.id.moreContainer))
        assertEquals(listOf(listOf("사랑의 불시착")), rows(shown(controller.get(), R.id.moreContainer).findViewById(R.id.rvContents)).map { it.take(1) })
    }

    @Test
    fun shownTabIsSelectedAndHomeClearsAll() {
        val activity = main()
        val tabs = activity.findViewById<ViewGroup>(R.id.tabMenuItemArea)
        // Lists the ids of the selected tab views, in layout order.
        val selected = { (0 until tabs.childCount).map { tabs.getChildAt(it) }.filter { it.isSelected }.map { it.id } }

        for (id in listOf(R.id.tabDrama, R.id.tabEnter, R.id.tabMid, R.id.tabNews, R.id.tabMovie, R.id.tabMore)) {
            tab(activity, id)
            assertEquals(listOf(id), selected())
        }
        tab(activity, R.id.tabHome)
        // Showing home leaves every tab unselected.
        assertEquals(listOf<Int>(), selected())
    }

    @Test
    fun errorPanelTellsServerErrorsOtherFailuresAndUpdates() {
        val activity = main()
        // The settings must be stored first, because the update message is read from them.
        AppTestSupport.waitUntil("the stored settings") { AppPreference.getSettings() != null }

        // 503 is a server error, so the connection message shows; 404 is not, so the generic text
        // shows.
        StubServer.status = 503
        assertEquals(activity.getString(R.string.app_connected_fail_guide), errorPanel(tab(activity, R.id.tabNews)))
        StubServer.status = 404
        assertEquals(activity.getString(R.string.app_error_guide), errorPanel(tab(activity, R.id.tabNews)))
        // With the update flag set, the expected text is the update message rather than either
        // error text.
        StubServer.updateRequired = true
        assertEquals("새 버전이 나왔습니다. 업데이트 후 이용해 주세요.", errorPanel(tab(activity, R.id.tabNews)))
    }
}
