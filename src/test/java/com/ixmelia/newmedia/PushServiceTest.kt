/*
 * Feeds data payloads straight into PushService.onMessageReceived and checks the notifications
 * Robolectric records: the channel each push type uses, when a push is dropped, and where a tap
 * leads. A tap is followed by replaying the intent saved in the notification's PendingIntent into
 * the activity it targets. The last test calls the edit, show and player services directly,
 * subscribes to each, and waits until StubServer has answered all of them.
 */
package com.ixmelia.newmedia

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.firebase.messaging.RemoteMessage
import com.ixmelia.newmedia.AppTestSupport.nextStarted
import com.ixmelia.newmedia.AppTestSupport.rows
import com.ixmelia.newmedia.AppTestSupport.shown
import com.ixmelia.newmedia.common.AppPreference
import com.ixmelia.newmedia.enum_.PushType
import com.ixmelia.newmedia.service.edit.IEditServiceImpl
import com.ixmelia.newmedia.service.player.IPlayerServiceImpl
import com.ixmelia.newmedia.service.push.PushService
import com.ixmelia.newmedia.service.show.IShowServiceImpl
import com.ixmelia.newmedia.stub.StubEdit
import com.ixmelia.newmedia.stub.StubServer
import com.ixmelia.newmedia.vo.ContentVO
import com.ixmelia.newmedia.vo.ShowVO
import com.ixmelia.newmedia.vo.UserVO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushServiceTest {

    @Before
    fun setUp() = AppTestSupport.freshStart()

    private val manager get() =
        RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val notifications get() = shadowOf(manager).allNotifications

    /**
     * Robolectric's setupService creates a new service for every push, so onCreate runs before
     * each message. The pairs become the message's data map.
     */
    private fun push(vararg data: Pair<String, String>) =
            Robolectric.setupService(PushService::class.java).onMessageReceived(RemoteMessage(mapOf(*data)))

    @Test
    fun contentPushNotifiesAndItsTapOpensTheContent() {
        push("pushType" to "P_CONTENT", "type" to "P_CONTENT", "idx" to "301", "name" to "KBS 뉴스 9",
                "title" to "새 뉴스", "message" to "KBS 뉴스 9")

        // single() fails if the push produced no notification or more than one.
        val notification = notifications.single()
        assertEquals("P_CONTENT", notification.channelId)
        assertNotNull("AppNew made the channel", manager.getNotificationChannel("P_CONTENT"))
        // Replaying the tap into MainActivity makes it start DetailActivity. That intent carries
        // PUSH_TYPE and a ContentVO built from the idx 301 in the payload.
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup()
        val open = nextStarted()
        assertEquals(DetailActivity::class.java.name, open.component!!.className)
        assertEquals(PushType.P_CONTENT, open.getSerializableExtra("PUSH_TYPE"))
        assertEquals(301, (open.getSerializableExtra("CONTENT") as ContentVO).idx)
        val detail = Robolectric.buildActivity(DetailActivity::class.java, open).setup().get()
        // The detail screen for this content lists the DM, RV and HD rows.
        assertEquals(listOf(listOf("DM"), listOf("RV"), listOf("HD")), rows(shown(detail, R.id.detailContainer).findViewById(R.id.rvDetail)))
    }

    @Test
    fun mainPushOpensTheHomeScreenAndMainAndWebHaveChannels() {
        push("pushType" to "P_MAIN", "title" to "Hi", "message" to "open app")

        val notification = notifications.single()
        assertEquals("P_MAIN", notification.channelId)
        assertNotNull(manager.getNotificationChannel("P_MAIN"))
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        // A main push opens MainActivity without PUSH_TYPE, so MainActivity has nothing to
        // forward.
        assertFalse(tap.hasExtra("PUSH_TYPE"))
        // The P_WEB channel exists although no web push was sent.
        assertNotNull(manager.getNotificationChannel("P_WEB"))
    }

    @Test
    fun autoContentPushNotifiesOnlyWhileAlarmsAreOn() {
        val auto = arrayOf("pushType" to "P_AUTO_CONTENT", "type" to "P_AUTO_CONTENT", "idx" to "101", "name" to "사랑의 온도")
        push(*auto)
        // With no stored user the auto push is shown. Below, isNotAlarm true suppresses it and
        // false lets it through.
        assertEquals("no user stored yet", 1, notifications.size)
        // Clearing the first notification makes the next counts start from zero.
        manager.cancelAll()
        AppPreference.setUser(UserVO().apply { isNotAlarm = true })
        push(*auto)
        assertEquals(0, notifications.size)

        AppPreference.setUser(UserVO().apply { isNotAlarm = false })
        push(*auto)
        assertEquals("P_AUTO_CONTENT", notifications.single().channelId)
    }

    @Test
    fun updatePushNotifiesOnlyForAnotherVersion() {
        // A version equal to 1.0.0, the one the settings row shows, gives no notification. Another
        // version does, and its tap views the goToWeb address.
        push("pushType" to "P_UPDATE", "version" to "1.0.0", "goToWeb" to "http://store.example/apps/newmedia")
        assertEquals(0, notifications.size)

        push("pushType" to "P_UPDATE", "version" to "1.1.0", "goToWeb" to "http://store.example/apps/newmedia")
        val tap = shadowOf(notifications.single().contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, tap.action)
        assertEquals(Uri.parse("http://store.example/apps/newmedia"), tap.data)
    }

    @Test
    fun editShowAndPlayerCallsReachTheStub() {
        var answer: String? = null
        var show: ShowVO? = null
        var sources = listOf<String>()
        // Set before the calls so that isShow() reports the web button as hidden.
        StubServer.showWebButton = false
        IEditServiceImpl().requestEdit(301, "http://player.example/rv301").subscribe { answer = it }
        IShowServiceImpl().isShow().subscribe { show = it }
        val player = IPlayerServiceImpl("http://player.example/")
        player.getDMSource("x301dm").subscribe { sources += it }
        player.getRVSource("rv301", "720").subscribe { sources += it }
        // Waits for all four answers. sources gets one entry from each of the two source calls.
        AppTestSupport.waitUntil("all answers") { answer != null && show != null && sources.size == 2 }

        // The edit call is recorded with exactly the idx and url passed to it.
        assertEquals(listOf(StubEdit(301, "http://player.example/rv301")), StubServer.edits)
        assertEquals(false, show!!.isShowWebButton)
        assertEquals("http://web.example/newmedia", show!!.address)
        // Both source answers point under the same path for content 301.
        assertEquals(2, sources.count { it.contains("http://cdn.example/301/") })
    }
}
