/*
 * Decoded positions list, where positions and readableMore must be present and condition defaults
 * to null.
 */
package valvaro

import kotlinx.serialization.Serializable

@Serializable
data class ValvaRoRecommendedPositionsJson constructor(
    val condition: ValvaRoSearchConditionJson? = null,
    val positions: List<ValvaRoPositionJson>,
    val readableMore: Boolean,
)
