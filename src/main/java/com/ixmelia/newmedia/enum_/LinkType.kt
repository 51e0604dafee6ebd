/*
 * Fixed set of link kinds, with ETC as the last constant.
 */
package com.ixmelia.newmedia.enum_

enum class LinkType {
    DM,
    ES,
    OL,
    SC,
    SM,
    RV,
    GD,
    HD,
    VS,
    JL,
    HLSP,
    GU,
    M4U,
    KVID,
    ETC
}
