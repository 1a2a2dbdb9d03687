/*
 * Int id for a minor therapeutic classification, serializable through kotlinx.serialization and
 * Java serialization alike.
 */
package com.m3.app.android.domain.fenvozo.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class FenvoZoMinorTherapeuticClassificationId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -8313476L
    }
}
