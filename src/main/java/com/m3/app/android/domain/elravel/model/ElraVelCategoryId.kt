package com.m3.app.android.domain.elravel.model

import kotlinx.serialization.Serializable

@Serializable
sealed class ElraVelCategoryId(val value: Int) {

    /**
     * Equality compares only value, so Other(1) equals ElraVelCategoryIdOne and they share one
     * map key.
     */
    final override fun equals(other: Any?): Boolean = other is ElraVelCategoryId && value == other.value

    final override fun hashCode(): Int = value.hashCode()

    @Serializable
    object ElraVelCategoryIdOne : ElraVelCategoryId(1)

    @Serializable
    object ElraVelCategoryIdTwo : ElraVelCategoryId(2)

    @Serializable
    object ElraVelCategoryIdZero : ElraVelCategoryId(0)

    // A named id that callers use; its number is stated nowhere, so it has one of its own after
    // the highest given.
    @Serializable
    object Special : ElraVelCategoryId(3)

    /**
     * Holds any id without a named object, so the same number can appear in two subtypes.
     */
    @Serializable
    data class Other(val _value: Int) : ElraVelCategoryId(_value)

}
