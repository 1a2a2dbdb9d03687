/*
 * Wraps the contents array, which TopPCareer1stContentListSerializer decodes instead of the
 * default list serializer.
 */
package app.top.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopPCareer1stContentsJson(
    @Serializable(with = TopPCareer1stContentListSerializer::class)
    @SerialName("contents")
    val contents: List<TopPCareer1stContentJson>
)
