/*
 * Holds a member rank with the ZonedDateTime bounds of its period.
 */
package app.cytevan

import com.m3.app.android.domain.cytevan.model.CyteVanMemberRank
import java.time.ZonedDateTime

data class CyteVanMonthlyStatus(
    val rank: CyteVanMemberRank,
    val beginDate: ZonedDateTime,
    val endDate: ZonedDateTime,
)
