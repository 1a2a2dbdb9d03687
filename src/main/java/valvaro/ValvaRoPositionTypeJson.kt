/*
 * Holds one position type's numeric id and name; decoding fails if either field is missing.
 */
package valvaro

import kotlinx.serialization.Serializable

@Serializable
data class ValvaRoPositionTypeJson(
    val id: Int,
    val name: String,
)
