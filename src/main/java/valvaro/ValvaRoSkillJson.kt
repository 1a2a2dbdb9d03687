package valvaro

import kotlinx.serialization.Serializable

/**
 * 【スキル一覧】
 */
@Serializable
data class ValvaRoSkillJson(
    val id: Int,
    val name: String,
)
