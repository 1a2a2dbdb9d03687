/*
 * Wraps an integer article id in an inline value class that kotlinx and Java serialization both
 * accept.
 */
package com.m3.app.android.domain.news.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@JvmInline
@Serializable
public value class NewsArticleId(public val value: Int) : JavaSerializable {
    public companion object {
        private const val serialVersionUID: Long = -6785270L
    }
}
