/*
 * Lets the presenter set a settings header row's title text.
 */
package com.ixmelia.newmedia.setting

interface SettingAdapterHeaderRow {
    fun setHeaderTitle(text: String?)
}
