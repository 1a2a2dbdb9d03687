/*
 * Holds one prefecture's id and name, nested in position and prefecture-list JSON.
 */
package valvaro

import kotlinx.serialization.Serializable

@Serializable
data class ValvaRoPrefectureJson(
    val id: Int,
    val name: String,
)
