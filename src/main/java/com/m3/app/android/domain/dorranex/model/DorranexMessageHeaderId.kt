/*
 * Typed wrapper around a header id string that the compiler can inline to a plain String, with
 * both serialization forms supported.
 */
package com.m3.app.android.domain.dorranex.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class DorranexMessageHeaderId(
    val value: String
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -8317058L
    }
}
