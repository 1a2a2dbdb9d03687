package app.cytevan.api

import kotlinx.serialization.Serializable

/**
 * M3 ポイント保有レスポンス
 */
@Serializable
data class CyteVanM3PointJson(
    val point: Int,
    val expiration: CyteVanM3PointExpirationJson? = null,
)
