/*
 * A category id is a sealed class with two fixed objects plus Other for any other int. Equality
 * and hashing use only value, so Other(0) equals Clinical.
 */
package com.m3.app.android.domain.ixnenix.model

import kotlinx.serialization.Serializable

@Serializable
sealed class IxnenixCategoryId(val value: Int) : java.io.Serializable {
    @Serializable
    object Clinical : IxnenixCategoryId(0)

    @Serializable
    object Lifestyle : IxnenixCategoryId(1)

    @Serializable
    class Other(private val _value: Int) : IxnenixCategoryId(_value) {
        companion object {
            private const val serialVersionUID = -1L
        }
    }

    override fun hashCode(): Int = value.hashCode()

    override fun equals(other: Any?): Boolean {
        return other is IxnenixCategoryId && value == other.value
    }

    companion object {
        private const val serialVersionUID = -81L

        /**
         * For example, fromValue(5) gives Other(5), while fromValue(1) returns the shared
         * Lifestyle object.
         */
        fun fromValue(value: Int): IxnenixCategoryId {
            return when (value) {
                Clinical.value -> Clinical
                Lifestyle.value -> Lifestyle
                else -> Other(value)
            }
        }
    }
}
