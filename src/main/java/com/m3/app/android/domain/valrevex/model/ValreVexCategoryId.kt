/*
 * Identifies a category by integer value: three fixed objects cover values 1 to 3, Other carries
 * any other value, and forValue turns a raw value back into one of them.
 */
package com.m3.app.android.domain.valrevex.model

import java.io.Serializable
import kotlinx.serialization.Serializable as Serializable2

@Serializable2
sealed class ValreVexCategoryId : Serializable {
    abstract val value: Int

    @Serializable2
    object Unread : ValreVexCategoryId() {
        override val value: Int get() = 1
    }

    @Serializable2
    object Latest : ValreVexCategoryId() {
        override val value: Int get() = 2
    }

    @Serializable2
    object Facility : ValreVexCategoryId() {
        override val value: Int get() = 3
    }

    @Serializable2
    class Other(override val value: Int) : ValreVexCategoryId()

    /**
     * Equality and hashing use only value, so Other(2) equals Latest; being final, subclasses
     * cannot change this, and hashCode stays consistent with equals.
     */
    final override fun equals(other: Any?) = other is ValreVexCategoryId && value == other.value
    final override fun hashCode() = value.hashCode()

    companion object {
        private const val serialVersionUID = -61L

        // Maps a raw category value to its known category, or to Other for any other value.
        fun forValue(value: Int): ValreVexCategoryId {
            return when (value) {
                1 -> Unread
                2 -> Latest
                3 -> Facility
                else -> Other(value)
            }
        }
    }
}
