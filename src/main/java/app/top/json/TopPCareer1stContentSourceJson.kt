/*
 * Holds a decoded content source: an integer id and its display name.
 */
package app.top.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopPCareer1stContentSourceJson(
    @SerialName("id")
    val id: Int,
    @SerialName("name")
    val name: String
)
