/*
 * Setters a presenter uses to fill one main list row.
 */
package com.ixmelia.newmedia.main

interface MainAdapterRow {

    fun setMainRowTitle(text: String)
    fun setMainRowDetailBtn(isShow: Boolean)
    fun setMainRowContents()

}
