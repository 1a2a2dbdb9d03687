package app.cytevan.api

import kotlinx.serialization.Serializable

/**
 * 会員ステータスレスポンス
 */
@Serializable
data class CyteVanMemberStatusJson(
    val currentStatus: CyteVanMonthlyMemberStatusJson? = null,
    val nextStatus: CyteVanMonthlyMemberStatusJson? = null,
    val statusUpProperty: CyteVanMemberStatusUpPropertyJson? = null,
)
