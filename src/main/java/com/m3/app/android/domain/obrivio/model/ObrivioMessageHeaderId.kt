/*
 * Wraps a string message header ID in an inline value class that both kotlinx.serialization and
 * Java serialization accept.
 */
package com.m3.app.android.domain.obrivio.model

import kotlinx.serialization.Serializable

/**
 * マッくんのメッセージヘッダID
 */
@JvmInline
@Serializable
value class ObrivioMessageHeaderId(val value: String) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -64L
    }
}
