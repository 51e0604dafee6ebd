/*
 * Recycler row that holds a banner ad. Building the holder looks up rowAdView and passes it to a
 * new AdService for setup.
 */
package com.ixmelia.newmedia.common

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import com.google.android.gms.ads.AdView
import com.ixmelia.newmedia.R
import com.ixmelia.newmedia.service.AdService

class AdRow(val context: Context, view: View) : RecyclerView.ViewHolder(view) {
    init {
        val adView: AdView = view.findViewById(R.id.rowAdView)
        AdService(context).initAdView(adView)
    }
}
