/*
 * Serializable record carrying search positions with an id, count and flag.
 */
package valvaro

import kotlinx.serialization.Serializable

@Serializable
data class ValvaRoSearchPositionsJson(
    val pscId: Int,
    val readableMore: Boolean,
    val positionCount: Int,
    val positions: List<ValvaRoSearchPositionJson>,
)
