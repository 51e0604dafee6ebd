/*
 * Callbacks the presenter uses to fill one outer row of the list.
 */
package com.ixmelia.newmedia.enter

interface EnterAdapterRow {
    fun setEnterRowTitle( text: String )
    fun setEnterRowDetailBtn( isShow: Boolean )
    fun setEnterRowContents()
}
