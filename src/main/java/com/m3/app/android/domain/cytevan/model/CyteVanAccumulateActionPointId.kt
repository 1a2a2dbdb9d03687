/*
 * Typed Int id, serializable by both kotlinx.serialization and Java serialization, unboxed where
 * possible.
 */
package com.m3.app.android.domain.cytevan.model

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class CyteVanAccumulateActionPointId(
    val value: Int,
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -12
    }
}
