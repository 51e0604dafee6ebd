/*
 * Keeps a static reference to the Application, set in its constructor, so applicationContext() can
 * return the app context from anywhere. onCreate starts Firebase Analytics and creates the push
 * notification channel through PushManager on Android O and later, where notification channels
 * exist.
 */
package com.ixmelia.newmedia

import android.app.Application
import android.content.Context
import android.os.Build

import com.google.firebase.analytics.FirebaseAnalytics
import com.ixmelia.newmedia.service.push.PushManager

class AppNew : Application() {
    companion object {
        const val TAG_NAME = "AppNew"
        private var instance: AppNew? = null
        private var userAgent = ""

        private var firebaseAnalytics: FirebaseAnalytics? = null
        /**
         * The !! throws if this is called before the Application object is constructed, since
         * instance is only set in init.
         */
        fun applicationContext(): Context {
            return instance!!.applicationContext
        }
    }

    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            PushManager.createPushChannel(this)
        }

    }
}
