/*
 * Wraps a book's integer id so it serializes through both kotlinx.serialization and Java
 * serialization.
 */
package com.m3.app.android.domain.m2plus.model

import java.io.Serializable

@kotlinx.serialization.Serializable
@JvmInline
value class M2PlusBookId(val value: Int) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -50L
    }
}
