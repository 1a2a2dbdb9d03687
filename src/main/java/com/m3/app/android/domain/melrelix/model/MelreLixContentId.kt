/*
 * Wraps an integer content id in its own type, serializable by both kotlinx.serialization and Java
 * serialization.
 */
package com.m3.app.android.domain.melrelix.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class MelreLixContentId(
    val value: Int
) : java.io.Serializable {

    companion object {
        private const val serialVersionUID = -14L
    }
}
