package com.ixmelia.newmedia

import com.ixmelia.newmedia.vo.ContentVO
import com.ixmelia.newmedia.vo.LinkVO

/**
 * Callbacks a host activity offers its fragments for navigation, header visibility and ads.
 */
interface DetailConnector {
    fun goDetail(content: ContentVO?)
    fun goLink(link: LinkVO)
    fun showInfo()
    fun hideInfo()
    fun parsingFinish()
    fun showInterstitialAd()
}
