/*
 * Wraps an Int in its own type, serializable through both kotlinx.serialization and
 * java.io.Serializable.
 */
package com.m3.app.android.domain.valvaro.model

import java.io.Serializable

@kotlinx.serialization.Serializable
@JvmInline
value class ValvaRoPscId(val value: Int) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -67L
    }
}
