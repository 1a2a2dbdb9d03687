package valvaro

import kotlinx.serialization.Serializable

/**
 * 【希望時間一覧】
 */
@Serializable
data class ValvaRoWishfulTimesJson(
    val defaultWishfulTimeId: Int,
    val wishfulTimes: List<ValvaRoWishfulTimeJson>,
)
