/*
 * Models category ids as three fixed-number cases plus Unknown for any other number. fromValue
 * converts a raw number to its case, and equality uses only the number, so Unknown(1) equals Top.
 */
package com.m3.app.android.domain.mitaro.model

import kotlinx.serialization.Serializable

@Serializable
sealed class MitaRoCategoryId : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -118L

        /** Maps a raw id to its known category, or to [Unknown] when it matches none. */
        fun fromValue(value: Int): MitaRoCategoryId =
            when (value) {
                // For example, 2 becomes Latest and 7 becomes Unknown(7).
                Top.TYPE_VALUE -> Top
                Latest.TYPE_VALUE -> Latest
                Ranking.TYPE_VALUE -> Ranking
                else -> Unknown(value)
            }
    }

    abstract val value: Int

    @Serializable
    data object Top : MitaRoCategoryId() {
        val TYPE_VALUE = 1
        override val value: Int
            get() = TYPE_VALUE
    }

    @Serializable
    data object Latest : MitaRoCategoryId() {
        val TYPE_VALUE = 2
        override val value: Int
            get() = TYPE_VALUE
    }

    @Serializable
    data object Ranking : MitaRoCategoryId() {
        val TYPE_VALUE = 3
        override val value: Int
            get() = TYPE_VALUE
    }

    @Serializable
    class Unknown(
        override val value: Int,
    ) : MitaRoCategoryId()

    /**
     * Final, so every case, including the data objects and Unknown, compares by number alone.
     */
    final override fun equals(other: Any?): Boolean {
        if (other !is MitaRoCategoryId) {
            return false
        }
        return value == other.value
    }

    /**
     * Hashes only the number, so it agrees with equals.
     */
    final override fun hashCode(): Int = value.hashCode()
}
