// Stand-in for Firebase Cloud Messaging's service, which no registry here serves: no push server
// reaches it; a test or the start calls onMessageReceived as Android would.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(remoteMessage: RemoteMessage?) {}

    open fun onNewToken(token: String?) {}
}
