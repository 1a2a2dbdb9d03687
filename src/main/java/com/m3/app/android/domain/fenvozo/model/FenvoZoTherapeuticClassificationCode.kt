/*
 * String therapeutic classification code, serializable through kotlinx.serialization and Java
 * serialization; search accepts it as a filter.
 */
package com.m3.app.android.domain.fenvozo.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class FenvoZoTherapeuticClassificationCode(val value: String) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -27044L
    }
}
