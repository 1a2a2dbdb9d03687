/*
 * Identifies an article category by an integer code. Each named object returns a fixed code, and
 * Other wraps any code, all serializable by kotlinx and Java serialization.
 */
package com.m3.app.android.domain.news.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
public sealed class NewsArticleCategoryId : JavaSerializable {
    public abstract val value: Int

    /**
     * Compares by value alone and is final, so the subclass is ignored: Other(8) equals IryoIshin,
     * and the matching hashCode keeps hashed collections consistent.
     */
    final override fun equals(other: Any?): Boolean {
        return other is NewsArticleCategoryId && value == other.value
    }

    final override fun hashCode(): Int {
        return value.hashCode()
    }

    @Serializable
    public object News : NewsArticleCategoryId() {
        private const val CODE: Int = 1

        public override val value: Int
            get() = CODE
    }

    @Serializable
    public object IryoIshin : NewsArticleCategoryId() {
        private const val CODE: Int = 8

        public override val value: Int
            get() = CODE
    }

    @Serializable
    public class Other(
        public override val value: Int,
    ) : NewsArticleCategoryId()

    public companion object {
        private const val serialVersionUID: Long = -53L
    }
}
