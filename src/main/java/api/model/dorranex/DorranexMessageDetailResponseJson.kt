/*
 * Pairs a status string with one message detail for decoding.
 */
package api.model.dorranex

import kotlinx.serialization.Serializable

@Serializable
data class DorranexMessageDetailResponseJson(
    val status: String,
    val message: DorranexMessageDetailJson,
) {
    companion object
}
