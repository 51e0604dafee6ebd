/*
 * Serializable user record whose defaults are idx -1, empty strings and false flags; only updated
 * is nullable.
 */
package com.ixmelia.newmedia.vo

import java.io.Serializable

class UserVO: Serializable {
    var idx=-1
    var token=""
    var isNotAlarm = false
    var isLive = false
    var count = 0
    var created=""
    var updated: String? =""
}
