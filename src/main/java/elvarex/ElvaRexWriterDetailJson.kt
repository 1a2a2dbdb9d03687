/*
 * Pairs a decoded writer with that writer's decoded article list.
 */
package elvarex

import kotlinx.serialization.Serializable

@Serializable
data class ElvaRexWriterDetailJson(
    val writer: ElvaRexWriterJson,
    val articles: List<ElvaRexWriterArticleJson>,
)
