/*
 * Holds the next rank, the current points and the points still needed to reach that rank.
 */
package app.cytevan

import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.cytevan.model.CyteVanMemberRank

data class CyteVanPointUpStatus(
    val nextRank: CyteVanMemberRank,
    val currentPoint: Point.StatusUpActionPoint,
    val pointToNextRank: Point.StatusUpActionPoint,
)
