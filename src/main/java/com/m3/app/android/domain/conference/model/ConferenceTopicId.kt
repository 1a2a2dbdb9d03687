/*
 * Wraps an Int id in an inline value class, serializable by both kotlinx.serialization and Java
 * serialization.
 */
package com.m3.app.android.domain.conference.model

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class ConferenceTopicId(
    val value: Int
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
    }
}
