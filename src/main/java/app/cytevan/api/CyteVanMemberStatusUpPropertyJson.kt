/*
 * Deserializes the status-up condition response and converts it to a CyteVanPointUpStatus, turning
 * the rank string into a CyteVanMemberRank and both counts into StatusUpActionPoint values.
 */
package app.cytevan.api

import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.cytevan.model.CyteVanMemberRank
import com.m3.app.android.infra.api.ConvertException
import app.cytevan.CyteVanPointUpStatus
import app.cytevan.mapper.fromValue
import kotlinx.serialization.Serializable

/**
 * ステータスアップ条件がレスポンス
 */
@Serializable
data class CyteVanMemberStatusUpPropertyJson(
    val easiestToReachStatus: String,
    val actionsToUpgrade: Int,
    val sumOfStatusUpAction: Int,
) {

    /**
     * sumOfStatusUpAction becomes currentPoint and actionsToUpgrade becomes pointToNextRank, so 3
     * and 2 give currentPoint 3 and pointToNextRank 2.
     */
    fun toDomain(): CyteVanPointUpStatus = CyteVanPointUpStatus(
        nextRank = try {
            CyteVanMemberRank.fromValue(easiestToReachStatus)
        } catch (e: IllegalArgumentException) {
            throw ConvertException.CyteVan.PointUpStatus("Unknown easiestToReachStatus: $easiestToReachStatus", null)
        },
        currentPoint = Point.StatusUpActionPoint(sumOfStatusUpAction),
        pointToNextRank = Point.StatusUpActionPoint(actionsToUpgrade),
    )
}
