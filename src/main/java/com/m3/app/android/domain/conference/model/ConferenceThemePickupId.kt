/*
 * Wraps an Int id in an inline value class that Java serialization can handle.
 */
package com.m3.app.android.domain.conference.model

import java.io.Serializable

@JvmInline
value class ConferenceThemePickupId(
    val value: Int
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
    }
}
