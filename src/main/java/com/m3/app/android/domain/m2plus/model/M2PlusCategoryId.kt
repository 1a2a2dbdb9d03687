/*
 * Identifies a category by its integer value, with fixed objects for values 1 and 2 and Other for
 * any value.
 */
package com.m3.app.android.domain.m2plus.model

import kotlinx.serialization.Serializable

@Serializable
sealed class M2PlusCategoryId {
    abstract val value: Int

    /**
     * Equality and hashing use value alone, so Other(1) equals M2PlusCategoryIdOne.
     */
    final override fun equals(other: Any?): Boolean = other is M2PlusCategoryId && value == other.value
    final override fun hashCode(): Int = value.hashCode()

    @Serializable
    object M2PlusCategoryIdOne : M2PlusCategoryId() {
        override val value = 1
    }

    @Serializable
    object M2PlusCategoryIdTwo : M2PlusCategoryId() {
        override val value = 2
    }

    @Serializable
    class Other(override val value: Int) : M2PlusCategoryId()
}
