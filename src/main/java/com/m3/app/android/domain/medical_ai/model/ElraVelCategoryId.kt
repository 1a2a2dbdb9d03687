/*
 * Models a category as a sealed class keyed by an Int, with three fixed codes and Other holding
 * any remaining code, and compares categories by that code alone.
 */
package com.m3.app.android.domain.medical_ai.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 医療AI カテゴリ.
 */
@Serializable
@Suppress("unused")
sealed class ElraVelCategoryId(val value: Int) {

    @Serializable
    object Top : ElraVelCategoryId(0)

    @Serializable
    object New : ElraVelCategoryId(1)

    @Serializable
    object Project : ElraVelCategoryId(2)

    @Serializable
    class Other(@SerialName("_value") val rawValue: Int) : ElraVelCategoryId(rawValue)

    companion object {
        /**
         * Maps 0, 1 and 2 to the fixed objects, so 5 becomes Other(5).
         */
        fun fromValue(value: Int) = when (value) {
            Top.value -> Top
            New.value -> New
            Project.value -> Project
            else -> Other(value)
        }
    }

    /**
     * Only value is compared, so a directly built Other(1) equals New.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ElraVelCategoryId) {
            return false
        }
        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
