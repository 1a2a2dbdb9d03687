/*
 * Serializable category entry with a numeric id and a name, nested in article headers.
 */
package api.news

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NewsArticleCategoryJson(
    @SerialName("id") val id: Int,
    @SerialName("name") val name: String,
)
