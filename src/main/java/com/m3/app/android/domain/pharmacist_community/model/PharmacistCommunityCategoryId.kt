/*
 * Represents a category id as an Int, with three fixed singletons and an Other case for any other
 * number. fromValue turns a raw Int into the matching singleton, or wraps it in a new Other.
 */
package com.m3.app.android.domain.pharmacist_community.model

import kotlinx.serialization.Serializable

@Serializable
sealed class PharmacistCommunityCategoryId : java.io.Serializable {
    abstract val value: Int

    @Serializable
    object Top : PharmacistCommunityCategoryId() {
        override val value: Int = 1
    }

    @Serializable
    object New : PharmacistCommunityCategoryId() {
        override val value: Int = 2
    }

    @Serializable
    object Ranking : PharmacistCommunityCategoryId() {
        override val value: Int = 3
    }

    @Serializable
    class Other(override val value: Int) : PharmacistCommunityCategoryId()

    companion object {
        private const val serialVersionUID = -476415326384L

        fun fromValue(value: Int): PharmacistCommunityCategoryId {
            return when (value) {
                Top.value -> Top
                New.value -> New
                Ranking.value -> Ranking
                else -> Other(value)
            }
        }
    }

    /**
     * Equality goes by value alone across all subclasses, so Other(2) equals New. hashCode uses
     * the same value, so both stay consistent in hashed collections.
     */
    final override fun equals(other: Any?): Boolean {
        return if(other !is PharmacistCommunityCategoryId) {
            false
        } else {
            value == other.value
        }
    }

    final override fun hashCode(): Int {
        return value.hashCode()
    }
}
