/*
 * Three link choices, named app, web and request.
 */
package com.ixmelia.newmedia.enum_

enum class SelectLinkType {
    LINK_APP,
    LINK_WEB,
    LINK_REQUEST
}
