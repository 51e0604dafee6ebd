/*
 * Drives MainActivity under Robolectric against StubServer and checks two things: the home list's
 * rows after the activity is recreated, and the push-token registration that a launch stores in
 * AppPreference. Each test starts from AppTestSupport.freshStart(). The registration tests poll
 * with waitUntil before reading the stored user.
 */
package com.ixmelia.newmedia

import android.support.v7.widget.RecyclerView
import com.google.firebase.iid.FirebaseInstanceId
import com.ixmelia.newmedia.common.AppPreference
import com.ixmelia.newmedia.main.MainFragment
import com.ixmelia.newmedia.stub.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() = AppTestSupport.freshStart()

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * FirebaseInstanceId hands out an already completed task holding one token per process, so
     * result can be read without waiting, and it is the same token the app sends.
     */
    private val token get() = FirebaseInstanceId.getInstance().instanceId.result!!.token

    @Test
    fun homeShowsMainRowsWithTheLatestNotice() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The container must hold only MainFragment once the activity is recreated, so the rows
        // are read from the restored screen.
        assertEquals(listOf(MainFragment::class.java), AppTestSupport.recreate(controller, R.id.container))
        // Each row becomes the list of its texts, and the header is its first entry.
        val rows = AppTestSupport.rows(AppTestSupport.shown(controller.get(), R.id.container).findViewById(R.id.rvMain))

        assertEquals("최신 드라마", rows[0][0])
        assertTrue(rows[0].containsAll(listOf("더보기", "사랑의 온도 시즌2", "푸른 바다의 전설")))
        assertEquals("최신 예능", rows[1][0])
        assertTrue(rows[1].contains("런닝맨"))
        // Row 2 carries no text at all.
        assertEquals(listOf<String>(), rows[2])
        // The notice row shows its header, then the title and body of the newest notice, which is
        // the first one NoticeActivity lists.
        assertEquals(listOf("공지사항", "설 연휴 점검 안내", "설 연휴 기간\n 02:00~04:00  서버 점검이 있습니다."), rows[3])
        assertEquals(listOf("최신 뉴스", "영화", "중간 편성"), rows.drop(4).map { it[0] })
    }

    @Test
    fun firstLaunchRegistersThePushToken() {
        launch()
        AppTestSupport.waitUntil("the stored user") { AppPreference.getUser() != null }

        val user = AppPreference.getUser()!!
        assertEquals(token, user.token)
        // single() also fails if the server holds more than one user with this token.
        assertEquals(StubServer.users.single { it.token == token }.idx, user.idx)
        assertEquals("settings stored too", "help@newmedia.example", AppPreference.getSettings()?.mailAddress)
    }

    @Test
    fun launchWithAChangedTokenEditsTheStoredUser() {
        launch()
        AppTestSupport.waitUntil("the stored user") { AppPreference.getUser() != null }
        val user = AppPreference.getUser()!!
        // Storing a different token makes the next launch see a mismatch with the current instance
        // token.
        user.token = "token-before"
        AppPreference.setUser(user)
        val users = StubServer.users.size

        launch()
        AppTestSupport.waitUntil("the edited user") { AppPreference.getUser()?.token == token }

        assertEquals(user.idx, AppPreference.getUser()!!.idx)
        // The user is edited rather than registered again: the server's user count stays the same,
        // and the matching user gets an updated value.
        assertEquals(users, StubServer.users.size)
        assertTrue(StubServer.users.single { it.idx == user.idx }.updated != null)
    }
}
