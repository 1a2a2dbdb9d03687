/*
 * Sealed category id wrapping an integer: fixed objects stand for 1, 2 and 3, Unknown carries any
 * other value, and fromValue turns a raw int into the matching id.
 */
package com.m3.app.android.domain.pharmacistcommunity.model

import kotlinx.serialization.Serializable

@Serializable
sealed class PharmacistCommunityCategoryId : java.io.Serializable {
    @Serializable
    data object Top : PharmacistCommunityCategoryId() {
        override val value: Int = 1
    }

    @Serializable
    data object New : PharmacistCommunityCategoryId() {
        override val value: Int = 2
    }

    @Serializable
    data object Ranking : PharmacistCommunityCategoryId() {
        override val value: Int = 3
    }

    @Serializable
    class Unknown(override val value: Int) : PharmacistCommunityCategoryId()

    abstract val value: Int

    /**
     * Equality and hashing depend only on value, so Unknown(2) equals New and hashes alike, and a
     * directly built Unknown still matches the object fromValue would return.
     */
    final override fun equals(other: Any?): Boolean = value == (other as? PharmacistCommunityCategoryId)?.value

    final override fun hashCode(): Int = value.hashCode()

    companion object {
        private const val serialVersionUID = -476415326384L

        // Values 1, 2 and 3 map to their objects; any other number, for example 7, becomes a new
        // Unknown(7).
        fun fromValue(value: Int): PharmacistCommunityCategoryId = when (value) {
            Top.value -> Top
            New.value -> New
            Ranking.value -> Ranking
            else -> Unknown(value)
        }
    }
}
