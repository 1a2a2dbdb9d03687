/*
 * Wraps an integer article id as an inline value class that both kotlinx.serialization and Java
 * serialization accept.
 */
package com.m3.app.android.domain.clinical_digest.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@JvmInline
@Serializable
value class BraviRoArticleId(
    val value: Int,
) : JavaSerializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
