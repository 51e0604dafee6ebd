/*
 * Holds the links for a detail entry, starting as an empty mutable list.
 */
package com.ixmelia.newmedia.dto

import com.ixmelia.newmedia.vo.LinkVO

class DetailDTO {
    var links: MutableList<LinkVO> = mutableListOf() // 링크 리스트
}
