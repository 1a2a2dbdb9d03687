/*
 * Wraps a nickname's integer id so both kotlinx and Java serialization can carry it.
 */
package com.m3.app.android.domain.common

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class NicknameId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
