/*
 * Wraps a history id string, serializable both by kotlinx.serialization and Java serialization.
 */
package com.m3.app.android.domain.browsinghistory

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class BrowsingHistoryId(
    val value: String,
) : java.io.Serializable {
    companion object {
        /**
         * Fixed version id for Java serialization of this class.
         */
        private const val serialVersionUID = 1L
    }
}
