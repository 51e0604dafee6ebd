/*
 * Keeps the Firebase push token in step with the server and the stored user, and posts local
 * notifications. checkUserInfo compares a token with the user held in AppPreference, then
 * registers or updates it through the token service and saves the user the server returns.
 * createPushChannel should run before the channel-based sendNotification, because on Android 8 and
 * later a notification posted to a channel id that has no channel is not shown.
 */
package com.ixmelia.newmedia.service.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.PowerManager
import android.support.v4.app.NotificationCompat
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.ixmelia.newmedia.R
import com.ixmelia.newmedia.common.AppPreference
import com.ixmelia.newmedia.enum_.PushType
import com.ixmelia.newmedia.service.token.ITokenServiceImpl

object PushManager {

    const val TAG_NAME = "PushManager"

    /**
     * Returns the pending Firebase instance ID task. Callers read the token from its result once
     * it completes, for example to pass it to checkUserInfo.
     */
    fun getCurrentPushToken(): Task<InstanceIdResult> {
        return FirebaseInstanceId.getInstance().instanceId
    }

    /**
     * With no stored user, the token is registered through addToken. A stored user whose token
     * differs gets the new token through editToken with its idx. An equal token sends no request.
     */
    fun checkUserInfo(token: String) {
        val user = AppPreference.getUser()
        if (user == null) {
            addToken(token)
        } else {
            if (user.token != token) {
                editToken(user.idx, token)
            }
        }
    }

    /**
     * On success the returned user replaces the stored one. On failure the error is only logged
     * and the stored token stays old, so a later checkUserInfo with the same token tries again.
     */
    private fun editToken(idx: Int, token: String) {
        val tokenService = ITokenServiceImpl()
        tokenService.editToken(idx, token)
            .subscribe({
                AppPreference.setUser(it)
            }, {
                Log.d(TAG_NAME, it.toString())
            })
    }

    /**
     * Saves the user the server returns, so later checkUserInfo calls take the edit path instead
     * of registering again.
     */
    private fun addToken(token: String) {
        val tokenService = ITokenServiceImpl()
        tokenService.addToken(token)
            .subscribe({
                AppPreference.setUser(it)
            }, {
                Log.d(TAG_NAME, it.toString())
            })
    }

    /**
     * Creates one group, whose id and display name both come from push_group_name, and eight
     * channels inside it, one per listed PushType. Every channel has default importance and a
     * white light.
     */
    fun createPushChannel(context: Context) {
        val group = context.getString(R.string.push_group_name)
        val notificationGroup = NotificationChannelGroup(group, group)
        getManager(context).createNotificationChannelGroup(notificationGroup)
        setNotificationChannelType(
            context,
            PushType.P_MAIN,
            group,
            R.string.push_main_name,
            R.string.push_main_desc,
            Color.WHITE
        )
        setNotificationChannelType(
            context,
            PushType.P_NOTICE,
            group,
            R.string.push_notice_name,
            R.string.push_notice_desc,
            Color.WHITE
        )
        setNotificationChannelType(
            context,
            PushType.P_UPDATE,
            group,
            R.string.push_update_name,
            R.string.push_update_desc,
            Color.WHITE
        )
        setNotificationChannelType(
            context,
            PushType.P_CONTENT,
            group,
            R.string.push_content_name,
            R.string.push_content_desc,
            Color.WHITE
        )
        setNotificationChannelType(
            context,
            PushType.P_AUTO_CONTENT,
            group,
            R.string.push_auto_content_name,
            R.string.push_auto_content_desc,
            Color.WHITE
        )
        setNotificationChannelType(
            context,
            PushType.P_FAVORITE,
            group,
            R.string.push_favorite_name,
            R.string.push_favorite_desc,
            Color.WHITE
        )
        setNotificationChannelType(
            context,
            PushType.P_TEMP,
            group,
            R.string.push_temp_name,
            R.string.push_temp_desc,
            Color.WHITE
        )
        setNotificationChannelType(
            context,
            PushType.P_WEB,
            group,
            R.string.push_web_name,
            R.string.push_web_desc,
            Color.WHITE
        )
    }

    private fun setNotificationChannelType(
        context: Context,
        type: PushType,
        groupName: String,
        channelName: Int,
        desc: Int,
        lightColor: Int
    ) {
        // The channel id is type.toString(). sendNotification must pass that same text as channel
        // for a notification to land in this channel.
        val notificationChannel = NotificationChannel(
            type.toString(),
            context.getString(channelName),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        with(notificationChannel) {
            description = context.getString(desc)
            group = groupName
            this.lightColor = lightColor
            // VISIBILITY_PRIVATE hides the notification's content on a secure lock screen.
            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        }
        getManager(context).createNotificationChannel(notificationChannel)
    }

    private fun getManager(context: Context): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * id is used both as the PendingIntent request code and as the notification id. A repeated id
     * replaces the earlier notification, and FLAG_UPDATE_CURRENT updates the extras of the
     * existing pending intent.
     */
    fun sendNotification(
        context: Context,
        id: Int,
        resources: Resources,
        intent: Intent,
        channel: String,
        title: String,
        body: String
    ) {
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notificationBuilder = Notification.Builder(
            context,
            if (channel == "null") PushType.P_CONTENT.toString() else channel
        )
            .setContentTitle(title)
            .setContentText(body)
            .setShowWhen(true)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
            .setStyle(Notification.BigTextStyle().setBigContentTitle(title).bigText(body))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        val notificationManager = getManager(context)

        notificationManager.notify(id, notificationBuilder.build())
    }

    /**
     * Takes no channel and sets the default notification sound and a light pattern on the
     * notification itself.
     */
    fun sendNotification(
        context: Context,
        id: Int,
        resources: Resources,
        intent: Intent,
        title: String,
        body: String
    ) {
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder(context)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
            .setShowWhen(true)
            .setStyle(
                NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(body)
            )
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setLights(173, 500, 2000)
            .setContentIntent(pendingIntent)


        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The lock turns the screen on when the notification is posted. Acquiring it with a
        // timeout releases it by itself after 5000 ms, so no release call follows.
        val wakeLock =
            powerManager.newWakeLock(
                PowerManager.FULL_WAKE_LOCK or
                        PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "TAG"
            )
        wakeLock.acquire(5000)

        getManager(context).notify(id, notificationBuilder.build())

    }
}
