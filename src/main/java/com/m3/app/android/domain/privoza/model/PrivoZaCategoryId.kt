package com.m3.app.android.domain.privoza.model

import kotlinx.serialization.Serializable

/**
 * Every subtype reports a numeric value, so Unknown(1) equals Standard and Unknown(0) equals
 * Empty.
 */
@Serializable
sealed class PrivoZaCategoryId {

    companion object {}

    abstract val value: Int

    @Serializable
    object Empty : PrivoZaCategoryId() {
        override val value: Int
            get() = 0
    }

    @Serializable
    object Standard : PrivoZaCategoryId() {
        override val value: Int = 1
    }

    // A named id that callers use; its number is stated nowhere, so it has one of its own after
    // the highest given.
    @Serializable
    object Hidden : PrivoZaCategoryId() {
        override val value: Int = 2
    }

    @Serializable
    class Unknown(override val value: Int) : PrivoZaCategoryId()

    // Ids are equal when their numeric values match, whatever the subtype.
    final override fun equals(other: Any?): Boolean = other is PrivoZaCategoryId && value == other.value

    /**
     * Hashing only the value keeps this consistent with the value-based equals.
     */
    final override fun hashCode(): Int = value.hashCode()
}
