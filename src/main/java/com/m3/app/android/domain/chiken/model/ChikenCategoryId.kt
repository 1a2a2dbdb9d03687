/*
 * Identifies a category: four fixed ids are singletons and any other number becomes Other.
 * Equality and hash use only value, so Other(1) equals Top; fromValue maps a number back, e.g.
 * fromValue(3) gives InProgress and fromValue(9) gives Other(9).
 */
package com.m3.app.android.domain.chiken.model

import kotlinx.serialization.Serializable

@Serializable
sealed class ChikenCategoryId: java.io.Serializable {
    abstract val value: Int

    @Serializable
    object Top: ChikenCategoryId() {
        override val value: Int = 1
    }

    @Serializable
    object Recommended: ChikenCategoryId() {
        override val value: Int = 2
    }

    @Serializable
    object InProgress: ChikenCategoryId() {
        override val value: Int = 3
    }

    @Serializable
    object Enquete: ChikenCategoryId() {
        override val value: Int = 4
    }

    @Serializable
    class Other(override val value: Int): ChikenCategoryId()

    /**
     * Final, so no subclass can make equality depend on anything but value.
     */
    final override fun equals(other: Any?): Boolean {
        if (other !is ChikenCategoryId) return false
        return value == other.value
    }

    final override fun hashCode(): Int {
        return value.hashCode()
    }

    companion object {
        private const val serialVersionUID = -8L
        fun fromValue(value: Int): ChikenCategoryId {
            return when (value) {
                Top.value -> Top
                Recommended.value -> Recommended
                InProgress.value -> InProgress
                Enquete.value -> Enquete
                else -> Other(value)
            }
        }
    }
}
