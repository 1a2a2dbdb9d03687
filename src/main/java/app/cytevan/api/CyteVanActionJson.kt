/*
 * Decodes a pair of integer point values, actionPoint and exchangeEstimatePoint, from JSON.
 */
package app.cytevan.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CyteVanActionJson(
    @SerialName("actionPoint")
    val actionPoint: Int,
    @SerialName("exchangeEstimatePoint")
    val exchangeEstimatePoint: Int
)
