/*
 * Holds a prefecture list alongside the id the JSON marks as default.
 */
package valvaro

import kotlinx.serialization.Serializable

@Serializable
data class ValvaRoPrefecturesJson(
    val defaultPrefectureId: Int,
    val prefectures: List<ValvaRoPrefectureJson>,
)
