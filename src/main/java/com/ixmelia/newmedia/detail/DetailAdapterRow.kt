/*
 * Lets the presenter fill one row's text and link type without views.
 */
package com.ixmelia.newmedia.detail

import com.ixmelia.newmedia.enum_.LinkType

interface DetailAdapterRow {

    fun setLinkTypeText(text: String?, type: LinkType)

}
