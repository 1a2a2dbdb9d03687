/*
 * Int category id, serializable both by kotlinx.serialization and by java.io serialization via
 * serialVersionUID.
 */
package com.m3.app.android.domain.customizearea

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class CustomizeAreaCategoryId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -10229L
    }
}
