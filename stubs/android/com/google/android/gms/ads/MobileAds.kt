// Stand-in for the AdMob SDK, which no registry here serves: no ad network is reached.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    fun initialize(context: Context, appId: String) {}
}
