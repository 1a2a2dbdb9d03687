/*
 * Wraps an integer category code: codes 1, 2 and 3 map to singleton objects, and any other code
 * maps to Other. Equality and hashing compare only the code, so Other(2) equals Latest.
 */
package com.m3.app.android.domain.pharmacist_column.model

import kotlinx.serialization.Serializable

@Serializable
sealed class MitaRoCategoryId : java.io.Serializable {
    abstract val value: Int

    // Categories are equal when their numeric values match.
    final override fun equals(other: Any?): Boolean =
        other is MitaRoCategoryId && value == other.value

    /**
     * Hashes the same integer that equals compares, so both stay consistent in hashed collections.
     */
    final override fun hashCode(): Int = value.hashCode()

    @Serializable
    object Top : MitaRoCategoryId() {
        const val TOP_VALUE = 1
        override val value: Int = TOP_VALUE
    }

    @Serializable
    object Latest : MitaRoCategoryId() {
        const val LATEST_VALUE = 2
        override val value: Int = LATEST_VALUE
    }

    @Serializable
    object Ranking : MitaRoCategoryId() {
        const val RANKING_VALUE = 3
        override val value: Int = RANKING_VALUE
    }

    @Serializable
    class Other(override val value: Int) : MitaRoCategoryId()

    companion object {
        /**
         * For example, fromValue(3) returns Ranking, while fromValue(9) returns a new Other(9).
         */
        fun fromValue(value: Int): MitaRoCategoryId = when (value) {
            Top.TOP_VALUE -> Top
            Latest.LATEST_VALUE -> Latest
            Ranking.RANKING_VALUE -> Ranking
            else -> Other(value)
        }
    }

}
