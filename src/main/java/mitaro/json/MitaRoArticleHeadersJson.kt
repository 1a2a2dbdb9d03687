/*
 * Wraps the articleHeaders array, whose elements are decoded through
 * MitaRoArticleHeaderJsonSerializer.
 */
package mitaro.json

import kotlinx.serialization.Serializable

@Serializable
data class MitaRoArticleHeadersJson(
    @Serializable(with = MitaRoArticleHeaderJsonSerializer::class) val articleHeaders: List<MitaRoArticleHeaderJson>
)
