/*
 * Typed String id for prize categories, serializable through kotlinx.serialization and Java
 * serialization alike.
 */
package com.m3.app.android.domain.cytevan.model

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class CyteVanPrizeCategoryId(
    val value: String,
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -496834678443
    }
}
