/*
 * Wraps an article's string id so it serializes through both kotlinx and java.io, with a fixed
 * serialVersionUID.
 */
package com.m3.app.android.domain.elravel.model

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class ElraVelArticleId(val value: String) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
