/*
 * Wraps an author id string as its own type for kotlinx and Java serialization.
 */
package com.m3.app.android.domain.elvarex.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ElvaRexAuthorId(
    val value: String
) : java.io.Serializable {
    companion object {
        /**
         * Pins the Java serialization version checked on deserialization.
         */
        private const val serialVersionUID = 1L
    }
}
