/*
 * Identifies a category by an integer value, with singletons Top (0) and Recommend (1) and Other
 * for any other number.
 */
package com.m3.app.android.domain.melrelix.model

import kotlinx.serialization.Serializable

@Serializable
sealed class MelreLixCategoryId : java.io.Serializable {

    @Serializable
    class Other(override val value: Int) : MelreLixCategoryId()

    @Serializable
    object Recommend : MelreLixCategoryId() {
        override val value: Int = 1
    }

    @Serializable
    object Top : MelreLixCategoryId() {
        override val value: Int
            get() = 0
    }

    abstract val value: Int

    // Two category ids are equal when their numeric values match, regardless of subtype.
    final override fun equals(other: Any?): Boolean {
        if (other !is MelreLixCategoryId) return false
        // Because only value is compared, Other(1) equals Recommend and Other(0) equals Top;
        // hashCode uses the same value so equal ids hash alike.
        return value == other.value
    }

    final override fun hashCode(): Int {
        return value.hashCode()
    }

    companion object {
        private const val serialVersionUID = -39L
    }
}
