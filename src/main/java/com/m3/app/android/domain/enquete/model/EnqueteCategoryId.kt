package com.m3.app.android.domain.enquete.model

import kotlinx.serialization.Serializable

@Serializable
sealed class EnqueteCategoryId(
    val value: Int
) {
    /**
     * Equality is by value only, so UnKnown(1) equals OneId.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is EnqueteCategoryId) return false
        return this.value == other.value
    }

    /**
     * Hash must follow value to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "$value"
    }
    @Serializable
    object OneId: EnqueteCategoryId(1)

    @Serializable
    object TwoId: EnqueteCategoryId(2)

    @Serializable
    object ThreeId: EnqueteCategoryId(3)

    // A named id that callers use; its number is stated nowhere, so it has one of its own after
    // the highest given.
    @Serializable
    object NotAnswered: EnqueteCategoryId(4)

    /**
     * Holds any value other than 1–3 without losing it.
     */
    @Serializable
    class UnKnown(
        val _value: Int,
    ): EnqueteCategoryId(_value)
}
