/*
 * Identifies a category by an integer, with four fixed singletons and Other for any other number;
 * equality and hashing use only value, so Other(1) equals Top.
 */
package com.m3.app.android.domain.jalbetec.model

import kotlinx.serialization.Serializable

@Serializable
sealed class JalbeTecCategoryId : java.io.Serializable {
    abstract val value: Int

    /**
     * Final, so no subclass can move equality away from value.
     */
    final override fun equals(other: Any?): Boolean =
        other is JalbeTecCategoryId && value == other.value

    final override fun hashCode(): Int = value.hashCode()

    @Serializable
    object Top : JalbeTecCategoryId() {
        override val value: Int = 1
    }

    @Serializable
    object Recommend : JalbeTecCategoryId() {
        override val value: Int = 2
    }

    @Serializable
    object All : JalbeTecCategoryId() {
        override val value: Int = 3
    }

    @Serializable
    object Online : JalbeTecCategoryId() {
        override val value: Int = 4
    }

    @Serializable
    class Other(override val value: Int) : JalbeTecCategoryId()

    companion object {
        private const val serialVersionUID: Long = -68L

        // 既知の値以外は Other になる
        fun forValue(value: Int) = when (value) {
            // Known values return the shared singleton: forValue(2) gives Recommend, while
            // forValue(7) gives Other(7).
            Top.value -> Top
            Recommend.value -> Recommend
            All.value -> All
            Online.value -> Online
            else -> Other(value)
        }
    }
}
