/*
 * Serializable integer category identifier in which Top stands for zero and UnKnown carries any
 * other received number.
 */
package com.m3.app.android.domain.select.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class SelectCategoryId(val value: Int) {

    @Serializable
    class UnKnown(
        @SerialName("_value")
        private val backingValue: Int,
    ) : SelectCategoryId(backingValue)

    @Serializable
    object Top : SelectCategoryId(0)

    /**
     * Equality compares only value, so UnKnown(0) equals Top; hashCode and toString follow the
     * same integer.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is SelectCategoryId -> value == other.value
            else -> false
        }
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value.toString()
}
