/*
 * Wraps a search result's string ID as an inline value class usable by both kotlinx.serialization
 * and Java serialization.
 */
package com.m3.app.android.domain.search.model

import java.io.Serializable
import kotlinx.serialization.Serializable as Serializable2

/**
 * ID for a search result.
 */
@Serializable2
@JvmInline
value class SearchResultId(
    val value: String
) : Serializable {
    companion object {
        private const val serialVersionUID = -28080L
    }
}
