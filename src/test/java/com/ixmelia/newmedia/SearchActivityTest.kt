/*
 * Exercises the search screen opened from the home search button. It covers the history that
 * AppPreference stores as Gson JSON, queries sent through the keyboard's search action, and the
 * result categories with their counts and their more and detail actions. history() pops the
 * results fragment to return to the history list. resultsFor() reads the query from the
 * SEARCH_TEXT argument of whichever fragment fills the container.
 */
package com.ixmelia.newmedia

import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.google.gson.Gson
import com.ixmelia.newmedia.AppTestSupport.nextStarted
import com.ixmelia.newmedia.AppTestSupport.row
import com.ixmelia.newmedia.AppTestSupport.rows
import com.ixmelia.newmedia.AppTestSupport.shown
import com.ixmelia.newmedia.common.AppPreference
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.result.ResultFragment
import com.ixmelia.newmedia.vo.ContentVO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Before
    fun setUp() = AppTestSupport.freshStart()

    private fun search(): ActivityController<SearchActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.btnSearch).performClick()
        // The intent started by the search button is replayed into a real SearchActivity
        // controller.
        return Robolectric.buildActivity(SearchActivity::class.java, nextStarted()).setup()
    }

    private fun send(activity: SearchActivity, text: String) {
        val field = shown(activity, R.id.searchContainer).findViewById<EditText>(R.id.etSearch)
        field.setText(text)
        // Sends the query the way the keyboard's search key does.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /** Back from the results to the history, and the history's rows. */
    private fun history(activity: SearchActivity): List<String> {
        activity.supportFragmentManager.popBackStackImmediate()
        val list = shown(activity, R.id.searchContainer).findViewById<RecyclerView>(R.id.rvSearch)
        // The first text of each row is its history entry.
        return (0 until list.adapter!!.itemCount).map { AppTestSupport.texts(row(list, it))[0] }
    }

    private fun resultsFor(activity: SearchActivity): String? {
        shown(activity, R.id.searchContainer)
        // Works only while a results fragment holds the container. The history fragment would fail
        // the !! on arguments.
        return activity.supportFragmentManager.findFragmentById(R.id.searchContainer)!!.arguments!!.getString("SEARCH_TEXT")
    }

    @Test
    fun emptyInputDoesNothingAndTheEmptyLabelShows() {
        val activity = search().get()
        val field = shown(activity, R.id.searchContainer).findViewById<EditText>(R.id.etSearch)
        field.setText("사랑")
        // An ACTION_UP at the field's right edge arrives before the field has focus, so the typed
        // text must survive it.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.width - 1f, 1f, 0))
        assertEquals("before focus no clear icon shows or clears", "사랑", field.text.toString())
        // An empty query opens no results. The history stays with its empty label showing, and
        // nothing is stored, so getSearchHistory() stays null.
        send(activity, "")

        val view = shown(activity, R.id.searchContainer)
        assertTrue(view.findViewById<View>(R.id.tvSearchHistoryEmpty).isShown)
        assertEquals(0, view.findViewById<RecyclerView>(R.id.rvSearch).adapter!!.itemCount)
        assertEquals(null, AppPreference.getSearchHistory())
    }

    @Test
    fun historySavesMovesRepeatsKeepsTenDeletesAndSearchesAgain() {
        // The history is stored oldest first, t1 to t10, and shown newest first. Searching t3
        // moves it to the top instead of adding it twice, which gives t3, t10 … t4, t2, t1.
        AppPreference.setSearchHistory(Gson().toJson((1..10).map { "t$it" }))
        val activity = search().get()

        send(activity, "t3")
        assertEquals("t3", resultsFor(activity))
        assertEquals(listOf("t3", "t10", "t9", "t8", "t7", "t6", "t5", "t4", "t2", "t1"), history(activity))
        // A new term with ten entries already stored drops the oldest one, t1, so the count stays
        // at ten.
        send(activity, "new")
        assertEquals(listOf("new", "t3", "t10", "t9", "t8", "t7", "t6", "t5", "t4", "t2"), history(activity))

        val list = shown(activity, R.id.searchContainer).findViewById<RecyclerView>(R.id.rvSearch)
        // Deleting row 0 ("new") moves t3 up to row 0. Nine entries remain, so the empty label
        // stays hidden.
        row(list, 0).findViewById<View>(R.id.btnHistoryDelete).performClick()
        assertEquals("t3", AppTestSupport.texts(row(list, 0))[0])
        assertFalse(shown(activity, R.id.searchContainer).findViewById<View>(R.id.tvSearchHistoryEmpty).isShown)
        // Clicking row 2 (t9) runs that search again and moves t9 to the top.
        row(list, 2).performClick()
        assertEquals("t9", resultsFor(activity))
        assertEquals(listOf("t9", "t3", "t10", "t8", "t7", "t6", "t5", "t4", "t2"), history(activity))
    }

    @Test
    fun resultsShowEachCategoryWithItsCountAndOpenMoreAndDetail() {
        val controller = search()
        send(controller.get(), "사랑")
        // Recreating the activity must restore only ResultFragment.
        assertEquals(listOf(ResultFragment::class.java), AppTestSupport.recreate(controller, R.id.searchContainer))
        val activity = controller.get()
        val list = shown(activity, R.id.searchContainer).findViewById<RecyclerView>(R.id.rvResult)

        val rows = rows(list)
        // Every category is listed even when its count is 0, with the count in its header. Only
        // two categories match this query.
        assertEquals(listOf("기타 최신 콘텐츠 ( 0 )", "영화 ( 0 )", "방영중 드라마 ( 1 )", "완결 드라마 ( 0 )", "일일연속 ( 0 )",
                "중기편성 ( 1 )", "방영중 예능 ( 0 )", "종영 예능 ( 0 )", "뉴스 ( 0 )"), rows.map { it[0] })
        assertEquals(listOf("방영중 드라마 ( 1 )", "전체", "사랑의 온도 시즌2"), rows[2])
        assertEquals(listOf("중기편성 ( 1 )", "전체", "사랑의 불시착"), rows[5])
        // Asking for the last row, then the first, and then row 5 again checks that row 5 still
        // shows its own category after the list has moved.
        row(list, rows.size - 1)
        row(list, 0)
        assertEquals(listOf("중기편성 ( 1 )", "전체", "사랑의 불시착"), AppTestSupport.texts(row(list, 5)))

        // The header button of row 2 opens MoreActivity for that category's view type with the
        // same query.
        row(list, 2).findViewById<View>(R.id.btnResultDetail).performClick()
        val more = nextStarted()
        assertEquals(MoreActivity::class.java.name, more.component!!.className)
        assertEquals(ViewType.DRAMA_NEW, more.getSerializableExtra("VIEW_TYPE"))
        assertEquals("사랑", more.getStringExtra("SEARCH_TEXT"))
        // Tapping the first item in row 5 opens DetailActivity with ViewType.MID and the idx of
        // the matched content.
        row(list, 5).findViewById<RecyclerView>(R.id.rvResultSub).getChildAt(0).performClick()
        val detail = nextStarted()
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals(ViewType.MID, detail.getSerializableExtra("VIEW_TYPE"))
        assertEquals(506, (detail.getSerializableExtra("CONTENT") as ContentVO).idx)
    }
}
