/*
 * Career category ids as a serializable sealed type: two fixed ids, plus a wrapper for any other
 * Int.
 */
package com.m3.app.android.domain.career.model

import kotlinx.serialization.Serializable

@Serializable
sealed class CareerCategoryId(
    val value: Int,
) {

    @Serializable
    object Top: CareerCategoryId(1)

    @Serializable
    object New: CareerCategoryId(2)

    @Serializable
    class UnKnown(val _value: Int): CareerCategoryId(_value)

    override fun equals(other: Any?): Boolean {
        if(other !is CareerCategoryId) return false
        /**
         * Only the number is compared, so UnKnown(1) equals Top, and both hash alike.
         */
        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "$value"
    }
}
