/*
 * Parses an exact, case-sensitive rank string such as "gold" into a member rank; any other text
 * throws IllegalArgumentException.
 */
package app.mapper

import com.m3.app.android.domain.cytevan.model.CyteVanMemberRank

fun CyteVanMemberRank.Companion.CyteVanMemberRank(string: String): CyteVanMemberRank =
    when (string) {
        "bronze" -> CyteVanMemberRank.Bronze
        "gold" -> CyteVanMemberRank.Gold
        "platinum" -> CyteVanMemberRank.Platinum
        else -> throw IllegalArgumentException("Unknown value: $string")
    }
