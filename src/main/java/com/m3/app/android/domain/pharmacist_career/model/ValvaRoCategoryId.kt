/*
 * Models a category id as either the fixed Latest case or any other integer, serializable both
 * ways, with identity decided by the number alone.
 */
package com.m3.app.android.domain.pharmacist_career.model

import kotlinx.serialization.Serializable

@Serializable
sealed class ValvaRoCategoryId : java.io.Serializable {
    abstract val value: Int

    // Categories are equal when their numeric values match, regardless of subtype.
    final override fun equals(other: Any?): Boolean =
        other is ValvaRoCategoryId && value == other.value

    /**
     * Hashes by value alone to match equals, so Other(2) and Latest get the same hash and act as
     * one map key.
     */
    final override fun hashCode(): Int = value.hashCode()

    @Serializable
    object Latest : ValvaRoCategoryId() {
        override val value = 2
    }

    @Serializable
    class Other(override val value: Int) : ValvaRoCategoryId()

    private companion object {
        private const val serialVersionUID = -68L
    }
}
