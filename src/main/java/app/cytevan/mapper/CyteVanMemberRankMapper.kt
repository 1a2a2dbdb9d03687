package app.cytevan.mapper

import app.mapper.CyteVanMemberRank
import com.m3.app.android.domain.cytevan.model.CyteVanMemberRank

/**
 * The rank for a status value of the point club API; an unknown value throws
 * IllegalArgumentException.
 */
fun CyteVanMemberRank.Companion.fromValue(value: String): CyteVanMemberRank = this.CyteVanMemberRank(value)
