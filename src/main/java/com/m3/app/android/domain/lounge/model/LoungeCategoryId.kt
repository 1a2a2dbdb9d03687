/*
 * Maps lounge category numbers to named singletons and keeps unknown numbers as Other, so any Int
 * survives the round trip. Equality and hashing use only value, so which object holds a number
 * does not matter.
 */
package com.m3.app.android.domain.lounge.model

import kotlinx.serialization.Serializable

@Serializable
sealed class LoungeCategoryId : java.io.Serializable {

    abstract val value: Int

    @Serializable
    object Recommended : LoungeCategoryId() {
        override val value: Int = 0
    }

    @Serializable
    object MyGroups : LoungeCategoryId() {
        override val value: Int = 1
    }

    @Serializable
    object LatestTopics : LoungeCategoryId() {
        override val value: Int = 2
    }

    @Serializable
    object Groups : LoungeCategoryId() {
        override val value: Int = 3
    }

    @Serializable
    object Notify : LoungeCategoryId() {
        override val value: Int = 4
    }

    @Serializable
    object History : LoungeCategoryId() {
        override val value: Int = 5
    }

    @Serializable
    class Other(override val value: Int) : LoungeCategoryId()

    companion object {
        private const val serialVersionUID = 5886439003243089081L

        /**
         * Example: fromValue(3) gives Groups and fromValue(9) gives Other(9); negative numbers
         * also fall to Other.
         */
        fun fromValue(value: Int): LoungeCategoryId {
            return when (value) {
                0 -> Recommended
                1 -> MyGroups
                2 -> LatestTopics
                3 -> Groups
                4 -> Notify
                5 -> History
                else -> Other(value)
            }
        }
    }
    /**
     * Compares value alone across subclasses, so Other(1) equals MyGroups. Other is a plain class,
     * and being final, this equals cannot be overridden.
     */
    final override fun equals(other: Any?): Boolean =
        if (other is LoungeCategoryId) {
            value == other.value
        } else {
            false
        }

    final override fun hashCode(): Int = value.hashCode()
}
