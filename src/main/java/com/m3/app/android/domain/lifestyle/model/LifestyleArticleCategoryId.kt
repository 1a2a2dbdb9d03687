/*
 * Wraps a raw Int in its own type so it can't be mixed with other Int ids, serializable by
 * kotlinx.serialization and Java serialization.
 */
package com.m3.app.android.domain.lifestyle.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
public value class LifestyleArticleCategoryId(
    public val value: Int,
) : java.io.Serializable {
    public companion object {
        private const val serialVersionUID: Long = -20628L
    }
}
