/*
 * Holds one entertainment row: its title, flags marking ad or detail rows, a raw view type string
 * and its content items.
 */
package com.ixmelia.newmedia.dto

import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.vo.ContentVO

class EnterDTO {
    var isAdRow = false
    var isDetail = false
    var title = ""
    var viewType = ""
    var list: MutableList<ContentVO> = mutableListOf()

    /**
     * Compares viewType against the toString() of eight ViewType constants in order; a string
     * matching none of them gives null.
     */
    fun convertViewType(): ViewType? {
        return when(viewType) {
            ViewType.DRAMA_NEW.toString() -> ViewType.DRAMA_NEW
            ViewType.DRAMA_END.toString() -> ViewType.DRAMA_END
            ViewType.DRAMA_OLD.toString() -> ViewType.DRAMA_OLD
            ViewType.ENTER_NEW.toString() -> ViewType.ENTER_NEW
            ViewType.ENTER_END.toString() -> ViewType.ENTER_END
            ViewType.NEWS_NEW.toString() -> ViewType.NEWS_NEW
            ViewType.MOVIE.toString() -> ViewType.MOVIE
            ViewType.MID.toString() -> ViewType.MID
            else ->  null
        }
    }
}
