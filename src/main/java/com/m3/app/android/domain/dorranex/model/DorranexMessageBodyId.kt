/*
 * Wraps a message body id string as an inline value class that both kotlinx serialization and Java
 * serialization can handle.
 */
package com.m3.app.android.domain.dorranex.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class DorranexMessageBodyId(val value: String) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -93L
    }
}
