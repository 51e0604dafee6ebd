/*
 * Lets other components ask the main activity to highlight a ViewType's tab.
 */
package com.ixmelia.newmedia

import com.ixmelia.newmedia.enum_.ViewType

interface MainConnector {

    fun selectTabButton(type: ViewType?)
}
