/*
 * Turns incoming Firebase data messages into notifications whose tap target depends on the
 * message's pushType field. onMessageReceived passes the data map to executePushIntent. That
 * method maps pushType to a PushType with convertPushType and builds an Intent in
 * setIntentPushType. Only a non-null Intent reaches PushManager.sendNotification, together with
 * idx, title and message. Each Intent either opens MainActivity with CLEAR_TOP and PUSH_TYPE or
 * PUSH_CONTENT extras, or opens a web address through ACTION_VIEW.
 */
package com.ixmelia.newmedia.service.push

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixmelia.newmedia.MainActivity
import com.ixmelia.newmedia.common.AppPreference
import com.ixmelia.newmedia.enum_.PushType
import com.ixmelia.newmedia.vo.ContentVO

class PushService : FirebaseMessagingService() {

    companion object {
        const val TAG_NAME = "PushService"
    }

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        Log.d("PushService", "token is $token")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)

        if (remoteMessage != null) {
            executePushIntent(remoteMessage.data)
        }

    }


    /**
     * The installed versionName is read here so that P_UPDATE messages can be compared against it;
     * a null Intent means no notification is posted.
     */
    private fun executePushIntent(data: Map<String, String>) {

        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        val type = convertPushType(data["pushType"].toString())
        val intent = setIntentPushType(type, data, versionName)

        if (intent != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A missing idx falls back to 0. On Android O and later the raw pushType string is
                // passed as an extra argument before title and message.
                PushManager.sendNotification(this, data["idx"]?.toInt() ?: 0, this.resources, intent, data["pushType"].toString(), data["title"].toString(), data["message"].toString())
            } else {
                PushManager.sendNotification(this, data["idx"]?.toInt() ?: 0, this.resources, intent, data["title"].toString(), data["message"].toString())
            }
        }
    }


    /**
     * Returns null for P_TEMP, for P_UPDATE when the versions match, and for P_AUTO_CONTENT when
     * the user has isNotAlarm set.
     */
    private fun setIntentPushType(
        type: PushType,
        data: Map<String, String>,
        versionName: String
    ): Intent? {

        var intent: Intent? = null

        when (type) {
            PushType.P_MAIN -> intent = intentGoMain()
            PushType.P_NOTICE -> intent = intentGoNotice()
            PushType.P_CONTENT -> intent = setContentIntent(data)
            PushType.P_UPDATE -> {
                // This is plain string inequality, not ordering: with versionName "1.3", a message
                // version of "1.2" or "1.4" opens goToWeb, and only "1.3" yields null.
                if (data["version"].toString() != versionName) {
                    intent = intentGoWeb(data["goToWeb"].toString())
                }
            }
            PushType.P_TEMP -> {
            }
            PushType.P_WEB -> intent = intentGoWeb(data["goToWeb"].toString())
            PushType.P_FAVORITE -> intent = setContentIntent(data)
            // A null user makes the comparison false, so `!= true` holds and the content
            // notification is still built.
            PushType.P_AUTO_CONTENT -> if (AppPreference.getUser()?.isNotAlarm != true) {
                intent = setContentIntent(data)
            }
        }

        return intent
    }

    /**
     * The idx value must parse as an Int. The content's own "type" field, not pushType, sets the
     * PUSH_TYPE extra for MainActivity.
     */
    private fun setContentIntent(data: Map<String, String>): Intent {

        val contentVO = ContentVO()
        contentVO.idx = data["idx"].toString().toInt()
        contentVO.name = data["name"].toString()
        return intentContents(data["type"].toString(), contentVO)
    }

    /**
     * Compares against each constant's toString(). Any unmatched value falls through to P_CONTENT,
     * including an absent key, which arrives here as the string "null".
     */
    private fun convertPushType(type: String): PushType {
        return if (type == PushType.P_MAIN.toString()) PushType.P_MAIN
        else if (type == PushType.P_NOTICE.toString()) PushType.P_NOTICE
        else if (type == PushType.P_FAVORITE.toString()) PushType.P_FAVORITE
        else if (type == PushType.P_UPDATE.toString()) PushType.P_UPDATE
        else if (type == PushType.P_WEB.toString()) PushType.P_WEB
        else if (type == PushType.P_TEMP.toString()) PushType.P_TEMP
        else if (type == PushType.P_AUTO_CONTENT.toString()) PushType.P_AUTO_CONTENT
        else PushType.P_CONTENT
    }


    private fun intentGoWeb(url: String): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(url))
    }

    private fun intentGoMain(): Intent {
        return Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    /**
     * Same target as intentGoMain, plus a PUSH_TYPE extra of P_NOTICE.
     */
    private fun intentGoNotice(): Intent {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("PUSH_TYPE", PushType.P_NOTICE)
        return intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    /**
     * PUSH_TYPE is converted with the same fallback rules, so an unknown type becomes P_CONTENT.
     */
    private fun intentContents(type: String, content: ContentVO): Intent {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("PUSH_TYPE", convertPushType(type))
        intent.putExtra("PUSH_CONTENT", content)
        return intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

}
