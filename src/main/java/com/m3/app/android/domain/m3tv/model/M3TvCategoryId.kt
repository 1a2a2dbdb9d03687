/*
 * Identifies a category by an integer value: fixed ids are singleton objects, and any other number
 * is carried by Unknown. fromValue turns a raw number into the matching object, and equality and
 * hashing depend only on value, so an id read back from data compares equal to the constant with
 * the same number.
 */
package com.m3.app.android.domain.m3tv.model

import kotlinx.serialization.Serializable

@Serializable
sealed class M3TvCategoryId {

    /**
     * The number that equality, hashing and fromValue all go by.
     */
    abstract val value: Int

    @Serializable
    object Recent : M3TvCategoryId() {
        override val value: Int = 3
    }

    @Serializable
    object Featured : M3TvCategoryId() {
        override val value: Int = 1
    }

    @Serializable
    object Popular : M3TvCategoryId() {
        override val value: Int = 6
    }

    @Serializable
    object Two : M3TvCategoryId() {
        override val value: Int = 2
    }

    @Serializable
    object Four : M3TvCategoryId() {
        override val value: Int = 4
    }

    @Serializable
    object Five : M3TvCategoryId() {
        override val value: Int = 5
    }

    @Serializable
    object Seven : M3TvCategoryId() {
        override val value: Int = 7
    }

    @Serializable
    object MinusOne : M3TvCategoryId() {
        override val value: Int = -1
    }

    @Serializable
    object MinusTwo : M3TvCategoryId() {
        override val value: Int = -2
    }

    // A named id that callers use; its number is stated nowhere, so it has one of its own after
    // the highest given.
    @Serializable
    object Minus : M3TvCategoryId() {
        override val value: Int = 8
    }

    @Serializable
    class Unknown(override val value: Int) : M3TvCategoryId()

    /**
     * Compares across subclasses, so Unknown(6) equals Popular; being final, every subclass keeps
     * this rule.
     */
    final override fun equals(other: Any?): Boolean {
        return other is M3TvCategoryId && other.value == value
    }

    final override fun hashCode(): Int {
        return value.hashCode()
    }

    companion object {
        /**
         * Example: fromValue(6) gives Popular, while fromValue(9) gives a new Unknown(9) that
         * equals any other Unknown(9).
         */
        fun fromValue(value: Int): M3TvCategoryId = when (value) {
            MinusTwo.value -> MinusTwo
            MinusOne.value -> MinusOne
            Featured.value -> Featured
            Two.value -> Two
            Recent.value -> Recent
            Four.value -> Four
            Five.value -> Five
            Popular.value -> Popular
            Seven.value -> Seven
            Minus.value -> Minus
            else -> Unknown(value)
        }
    }
}
