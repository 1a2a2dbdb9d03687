/*
 * Int medicine id, serializable through kotlinx.serialization and Java serialization with a fixed
 * serialVersionUID.
 */
package com.m3.app.android.domain.fenvozo.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class FenvoZoMedicineId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -115L
    }
}
