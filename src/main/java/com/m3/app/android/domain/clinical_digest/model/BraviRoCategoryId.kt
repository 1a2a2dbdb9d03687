/*
 * Models a category id: three fixed singletons with ids 1, 2 and 3, plus Other for any other
 * integer.
 */
package com.m3.app.android.domain.clinical_digest.model

import kotlinx.serialization.Serializable

@Serializable
sealed class BraviRoCategoryId(val value: Int) {
    @Serializable
    object Top : BraviRoCategoryId(1)
    @Serializable
    object New : BraviRoCategoryId(2)
    @Serializable
    object Ranking : BraviRoCategoryId(3)
    @Serializable
    class Other(private val _value: Int) : BraviRoCategoryId(_value)

    /**
     * Equality and hashing use only value, so Other(3) equals Ranking and hashes identically.
     */
    override fun equals(other: Any?): Boolean {
        return other is BraviRoCategoryId && this.value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
