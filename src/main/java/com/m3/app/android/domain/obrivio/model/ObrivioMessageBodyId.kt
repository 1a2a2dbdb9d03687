/*
 * Wraps a string message body ID in an inline value class that both kotlinx.serialization and Java
 * serialization accept.
 */
package com.m3.app.android.domain.obrivio.model

import kotlinx.serialization.Serializable

/**
 * マッくんのメッセージボディID
 */
@JvmInline
@Serializable
value class ObrivioMessageBodyId(val value: String) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -431669558657L
    }
}
