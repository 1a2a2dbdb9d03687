/*
 * Typed wrapper around an MR id string that the compiler can inline to a plain String,
 * serializable through kotlinx.serialization and Java serialization.
 */
package com.m3.app.android.domain.dorranex.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class DorranexMrId(
    val value: String
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
