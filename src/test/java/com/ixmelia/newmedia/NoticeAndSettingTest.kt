/*
 * Covers the notice screen reached from the home list and the settings list under the more tab.
 * The tests open and collapse a notice, run each settings row's action, check the stored alarm
 * flag, and show how the mail and alarm rows behave when no user or settings are stored. Started
 * activities are taken with nextStarted(). Chooser intents are unwrapped from their EXTRA_INTENT.
 */
package com.ixmelia.newmedia

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.ixmelia.newmedia.AppTestSupport.nextStarted
import com.ixmelia.newmedia.AppTestSupport.row
import com.ixmelia.newmedia.AppTestSupport.rows
import com.ixmelia.newmedia.AppTestSupport.shown
import com.ixmelia.newmedia.AppTestSupport.texts
import com.ixmelia.newmedia.common.AppPreference
import com.ixmelia.newmedia.notice.NoticeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NoticeAndSettingTest {

    @Before
    fun setUp() = AppTestSupport.freshStart()

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Reads, through the Robolectric shadow, the resource id that the arrow's drawable was created
     * from, so the check sees which arrow icon was set.
     */
    private fun assertArrow(row: View, drawable: Int) =
            assertEquals(drawable, shadowOf(row.findViewById<ImageView>(R.id.ivNoticeArrow).drawable).createdFromResId)

    @Test
    fun homeNoticeRowOpensNoticesThatOpenAndClose() {
        val home = shown(main(), R.id.container).findViewById<RecyclerView>(R.id.rvMain)
        // Row 3 of the home list is the notice row. Clicking its first inner item starts
        // NoticeActivity, and that intent is replayed into a new controller.
        row(home, 3).findViewById<RecyclerView>(R.id.rvMainSub).getChildAt(0).performClick()
        val notices = Robolectric.buildActivity(NoticeActivity::class.java, nextStarted()).setup()
        assertEquals(listOf(NoticeFragment::class.java), AppTestSupport.recreate(notices, R.id.noticeContainer))
        val list = shown(notices.get(), R.id.noticeContainer).findViewById<RecyclerView>(R.id.rvNotice)

        // Notices are listed newest first, each collapsed to its title and date.
        assertEquals(listOf(listOf("설 연휴 점검 안내", "2024-02-08 09:30:00"), listOf("앱 업데이트 안내", "2024-01-20 15:00:00"),
                listOf("서비스 오픈 안내", "2024-01-01 10:00:00")), rows(list))
        val first = row(list, 0)
        // The first click expands the row, adding the body and turning the arrow up. The second
        // click collapses it back to two texts with the arrow down.
        first.performClick()
        assertEquals(listOf("설 연휴 점검 안내", "2024-02-08 09:30:00", "설 연휴 기간\n 02:00~04:00  서버 점검이 있습니다."), texts(first))
        assertArrow(first, R.drawable.ic_arrow_up)
        first.performClick()
        assertEquals(2, texts(first).size)
        assertArrow(first, R.drawable.ic_arrow_down)
    }

    @Test
    fun settingRowsActAndTheAlarmToggleIsStored() {
        val activity = main()
        // The alarm check below dereferences getUser()!!, and the mail row reads its address from
        // the stored settings, so both must be present first.
        AppTestSupport.waitUntil("the stored user and settings") { AppPreference.getUser() != null && AppPreference.getSettings() != null }
        activity.findViewById<View>(R.id.tabMore).performClick()
        val list = shown(activity, R.id.container).findViewById<RecyclerView>(R.id.rvSetting)

        // There are eight rows. Only rows 1, 3, 4 and 5 are clicked below.
        assertEquals(listOf(listOf("공지사항"), listOf("공지사항"), listOf("추가기능"), listOf("알림 설정", "ON"), listOf("문의하기"),
                listOf("앱 공유하기"), listOf("앱정보"), listOf("앱 정보", "Version : 1.0.0")), rows(list))

        row(list, 1).performClick()
        assertEquals(NoticeActivity::class.java.name, nextStarted().component!!.className)

        val alarm = row(list, 3).findViewById<Button>(R.id.btnAlarmOnOff)
        // Each click flips isNotAlarm in the stored user and the button label. A true value shows
        // OFF and a false value shows ON.
        alarm.performClick()
        assertTrue(AppPreference.getUser()!!.isNotAlarm)
        assertEquals("OFF", alarm.text.toString())
        alarm.performClick()
        assertFalse(AppPreference.getUser()!!.isNotAlarm)
        assertEquals("ON", alarm.text.toString())

        row(list, 4).performClick()
        // The mail and share rows start choosers, so the intent to check is the EXTRA_INTENT
        // inside the started one. The mailto address matches the settings that MainActivityTest
        // sees stored.
        val mail = nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(Uri.fromParts("mailto", "help@newmedia.example", null), mail.data)
        row(list, 5).performClick()
        val share = nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // Only the ending of the share text is fixed: a newline followed by the store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("\nhttp://store.example/apps/newmedia"))
    }

    @Test
    fun alarmAndQuestionRowsWorkBeforeTheUserAndSettingsAreStored() {
        val activity = main()
        AppTestSupport.waitUntil("the stored user and settings") { AppPreference.getUser() != null && AppPreference.getSettings() != null }
        // A second freshStart clears the stored values while the activity stays up, so the rows
        // below run with no user and no settings.
        AppTestSupport.freshStart()
        activity.findViewById<View>(R.id.tabMore).performClick()
        val list = shown(activity, R.id.container).findViewById<RecyclerView>(R.id.rvSetting)

        // With no stored user the alarm click has nothing to flip. The test only needs it not to
        // throw.
        row(list, 3).findViewById<Button>(R.id.btnAlarmOnOff).performClick()
        row(list, 4).performClick()
        // Without settings the mail uri is a bare mailto: with no address.
        assertEquals(Uri.parse("mailto:"), nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data)
    }
}
