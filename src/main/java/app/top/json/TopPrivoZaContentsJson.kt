package app.top.json

import kotlinx.serialization.Serializable

/**
 * The top screen's privoZa block: one book with its articles.
 */
@Serializable
data class TopPrivoZaContentsJson(
    val book: TopPrivoZaBookJson,
)
