/*
 * Pairs a count, which starts at -1, with content items, which start as an empty list.
 */
package com.ixmelia.newmedia.dto

import com.ixmelia.newmedia.vo.ContentVO

class SearchDTO {
    var count = -1 // 카운트
    var list: MutableList<ContentVO> = mutableListOf() // 리스트
}
