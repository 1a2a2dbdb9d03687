/*
 * Category ids are compared only by their integer value, so a named object and an Unknown holding
 * the same number are equal and hash alike. The named objects carry the fixed numbers 1 to 10.
 * fromValue turns a raw number into the matching object, or wraps any other number in Unknown.
 * toString prints just the number.
 */
package com.m3.app.android.domain.elvarex.model

import kotlinx.serialization.Serializable

@Serializable
sealed class ElvaRexCategoryId {
    abstract val value: Int

    override fun equals(other: Any?): Boolean {
        // The subclass does not matter, so Unknown(3) equals Id3 because both have value 3.
        if (other !is ElvaRexCategoryId) return false
        return value == other.value
    }

    /**
     * The hash uses only value to match equals, so sets and map keys treat Unknown and named ids
     * alike.
     */
    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "$value"

    /**
     * Holds any number that fromValue does not match, for example fromValue(42) gives Unknown(42).
     */
    @Serializable
    class Unknown(override val value: Int) : ElvaRexCategoryId()

    @Serializable
    object Top : ElvaRexCategoryId() {
        override val value: Int = 1
    }

    @Serializable
    object Id2 : ElvaRexCategoryId() {
        override val value: Int = 2
    }

    @Serializable
    object Id3 : ElvaRexCategoryId() {
        override val value: Int = 3
    }

    @Serializable
    object Id4 : ElvaRexCategoryId() {
        override val value: Int = 4
    }

    @Serializable
    object Id5 : ElvaRexCategoryId() {
        override val value: Int = 5
    }

    // Named ids that callers use; their numbers are stated nowhere, so each has one of its own
    // after the highest given.
    @Serializable
    object Latest : ElvaRexCategoryId() {
        override val value: Int = 6
    }

    @Serializable
    object Ranking : ElvaRexCategoryId() {
        override val value: Int = 7
    }

    @Serializable
    object Saved : ElvaRexCategoryId() {
        override val value: Int = 8
    }

    @Serializable
    object Unread : ElvaRexCategoryId() {
        override val value: Int = 9
    }

    @Serializable
    object Writer : ElvaRexCategoryId() {
        override val value: Int = 10
    }

    companion object {
        // Maps a raw id to its known category, falling back to Unknown.
        fun fromValue(value: Int): ElvaRexCategoryId = when (value) {
            // Each branch tests the number against an object's value, so fromValue(7) returns
            // Ranking.
            Top.value -> Top
            Id2.value -> Id2
            Id3.value -> Id3
            Id4.value -> Id4
            Id5.value -> Id5
            Latest.value -> Latest
            Ranking.value -> Ranking
            Saved.value -> Saved
            Unread.value -> Unread
            Writer.value -> Writer
            else -> Unknown(value)
        }
    }
}
