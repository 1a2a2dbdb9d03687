package valvaro

import kotlinx.serialization.Serializable

/**
 * 希望時間詳細
 */
@Serializable
data class ValvaRoWishfulTimeJson(
    val id: Int,
    val name: String,
)
