package valvaro

import kotlinx.serialization.Serializable

/**
 * 【得意領域一覧】
 */
@Serializable
data class ValvaRoSpecialtyTypeJson(
    val id: Int,
    val name: String,
)
