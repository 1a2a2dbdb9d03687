/*
 * Typed String special-feature id, serializable by kotlinx.serialization and Java serialization,
 * unboxed where possible.
 */
package com.m3.app.android.domain.cytevan.model

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class CyteVanSpecialFeatureId(
    val value: String,
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -23683
    }
}
