package jalbetec

import kotlinx.serialization.Serializable

/**
 * Workshop provider; only name reaches the domain model, code is parsed but unused.
 */
@Serializable
internal data class JalbeTecProviderJson(
    val code: String,
    val name: String,
)
