/*
 * Wraps Google Mobile Ads. Banner views load with a plain request, and one interstitial is created
 * and loaded ahead of time so it can be shown later if it is ready.
 */
package com.ixmelia.newmedia.service

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

class AdService(val context: Context) {
    private var interstitialAd: InterstitialAd? = null

    fun initAdView(adView: AdView) {
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * Each call replaces the kept interstitial with a newly loading one.
     */
    fun initInterstitialAd(context: Context, unitId: String) {
        interstitialAd = InterstitialAd(context).apply {
            adUnitId = unitId
            loadAd(AdRequest.Builder().build())
        }
    }

    // Shows only an ad that has finished loading.
    fun showInterstitialAd() {
        interstitialAd?.let {
            if (it.isLoaded) it.show()
        }
    }
}
