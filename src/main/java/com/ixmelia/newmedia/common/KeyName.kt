/*
 * Shared string keys for preferences and fragment arguments. AppPreference uses USER, SETTINGS and
 * SEARCH_HISTORY, and BasePresenterFragment reads SUBJECT_ID and VIEW_TYPE.
 */
package com.ixmelia.newmedia.common

class KeyName {
    companion object {
        const val USER = "USER"
        const val SETTINGS = "SETTINGS"
        const val CONTENT = "CONTENT"
        const val SUBJECT_ID = "SUBJECT_ID"
        const val VIEW_TYPE = "VIEW_TYPE"

        const val LINK_OBJECT = "LINK_OBJECT"

        const val PUSH_CONTENT = "PUSH_CONTENT"
        const val PUSH_TYPE = "PUSH_TYPE"

        const val SEARCH_HISTORY = "SEARCH_HISTORY"
        const val SEARCH_TEXT = "SEARCH_TEXT"
    }
}
