/*
 * Holds a noticeRow number and the ordered MainContentsDTO rows, empty by default.
 */
package com.ixmelia.newmedia.dto

class MainDTO {
    var noticeRow = 0
    var contents: MutableList<MainContentsDTO> = mutableListOf()
}
