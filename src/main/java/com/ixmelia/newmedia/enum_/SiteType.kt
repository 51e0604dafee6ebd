/*
 * Site kinds, each prefixed SITE_, with SITE_ETC as the last constant.
 */
package com.ixmelia.newmedia.enum_

enum class SiteType {

    SITE_DM,
    SITE_ES,
    SITE_OL,
    SITE_SC,
    SITE_SM,
    SITE_RV,
    SITE_GD,
    SITE_HD,
    SITE_KD,
    SITE_VS,
    SITE_GU,
    SITE_JL,
    SITE_HLSP,
    SITE_M4U,
    SITE_ETC
}
