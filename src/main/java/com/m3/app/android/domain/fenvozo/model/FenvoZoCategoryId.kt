/*
 * Models category IDs as a serializable sealed type, with two known objects and an Unknown wrapper
 * for any other integer; equality and hashing use only the integer value.
 */
package com.m3.app.android.domain.fenvozo.model

import kotlinx.serialization.Serializable

/**
 * DiStationのカテゴリーID
 */
@Serializable
sealed class FenvoZoCategoryId {

    abstract val value: Int

    /**
     * スペシャルDI(1)
     */
    @Serializable
    data object SpecialDi : FenvoZoCategoryId() {
        override val value: Int = 1
    }

    /**
     * Pickup(2)
     */
    @Serializable
    data object Pickup : FenvoZoCategoryId() {
        override val value: Int = 2
    }

    /**
     * 未知のカテゴリーID
     */
    @Serializable
    data class Unknown(override val value: Int) : FenvoZoCategoryId()

    final override fun equals(other: Any?): Boolean {
        if (other is FenvoZoCategoryId) {
            // Equality ignores the subtype, so Unknown(1) equals SpecialDi, and both hash alike.
            return value == other.value
        }
        return false
    }

    final override fun hashCode(): Int {
        return value.hashCode()
    }
}
