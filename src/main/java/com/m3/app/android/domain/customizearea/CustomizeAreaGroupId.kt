/*
 * Int group id keying replace actions, serializable by kotlinx.serialization and java.io
 * serialization.
 */
package com.m3.app.android.domain.customizearea

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class CustomizeAreaGroupId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -13L
    }
}
