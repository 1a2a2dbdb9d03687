package valvaro

import kotlinx.serialization.Serializable

/**
 * 【勤務先一覧】
 */
@Serializable
data class ValvaRoWorkEnvironmentTypeJson(
    val id: Int,
    val name: String,
)
