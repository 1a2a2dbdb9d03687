/*
 * Serializable shape of one category: id, names, a readableMore flag and article headers, each
 * bound to its same-named JSON key, with headers using a custom list serializer.
 */
package mitaro.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MitaRoCategoryJson(
    @SerialName("id")
    val id: Int,
    @SerialName("name")
    val name: String,
    @SerialName("shortName")
    val shortName: String,
    @SerialName("readableMore")
    val readableMore: Boolean,
    @SerialName("articleHeaders")
    @Serializable(MitaRoArticleHeaderJsonSerializer::class)
    val articleHeaders: List<MitaRoArticleHeaderJson>
)
