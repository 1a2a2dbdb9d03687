package com.m3.app.android.domain.cytevan.model

/**
 * A point club member rank. The wire values ("bronze", "gold", "platinum") are mapped in
 * app.mapper.
 */
enum class CyteVanMemberRank {
    Bronze,
    Gold,
    Platinum,
    ;

    companion object
}
