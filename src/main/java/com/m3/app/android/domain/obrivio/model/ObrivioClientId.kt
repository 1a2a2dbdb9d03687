/*
 * Wraps an integer client ID in an inline value class that both kotlinx.serialization and Java
 * serialization accept.
 */
package com.m3.app.android.domain.obrivio.model

import kotlinx.serialization.Serializable

/**
 * マッくんのクライアントID
 */
@JvmInline
@Serializable
value class ObrivioClientId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -38L
    }
}
