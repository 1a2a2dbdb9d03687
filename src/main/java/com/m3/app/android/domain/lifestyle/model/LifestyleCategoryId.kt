/*
 * Models a category as an Int code, with one singleton object per known code and Other for any
 * code outside that set. fromValue turns a raw Int back into the matching singleton and falls back
 * to a new Other. Equality and hashing look only at the code, so a singleton and an Other holding
 * the same code compare equal. Each case is marked for kotlinx.serialization, and the base type is
 * also Java-serializable.
 */
package com.m3.app.android.domain.lifestyle.model

import kotlinx.serialization.Serializable

@Serializable
public sealed class LifestyleCategoryId : java.io.Serializable {
    public abstract val `value`: Int

    /**
     * Compares only value and ignores the subclass, so Other(3) equals Ranking; hashCode below
     * hashes the same value to keep the equals/hashCode contract.
     */
    final override fun equals(other: Any?): Boolean {
        if (other !is LifestyleCategoryId) {
            return false
        }
        return value == other.value
    }

    final override fun hashCode(): Int = value.hashCode()

    public companion object {
        private const val serialVersionUID: Long = -105L

        // Maps a raw category value to its known category, or to [Other] when it is not one of them.
        public fun fromValue(value: Int): LifestyleCategoryId = when (value) {
            Top.value -> Top
            Latest.value -> Latest
            Ranking.value -> Ranking
            Feature.value -> Feature
            Living.value -> Living
            Money.value -> Money
            Education.value -> Education
            Career.value -> Career
            Business.value -> Business
            else -> Other(value)
        }
    }

    @Serializable
    public object Top : LifestyleCategoryId() {
        public const val CODE: Int = 1

        override val `value`: Int
            get() = CODE
    }

    @Serializable
    public object Latest : LifestyleCategoryId() {
        public const val CODE: Int = 2

        override val `value`: Int
            get() = CODE
    }

    @Serializable
    public object Ranking : LifestyleCategoryId() {
        public const val CODE: Int = 3

        override val `value`: Int
            get() = CODE
    }

    @Serializable
    public object Feature : LifestyleCategoryId() {
        public const val CODE: Int = 4

        override val `value`: Int
            get() = CODE
    }

    @Serializable
    public object Living : LifestyleCategoryId() {
        public const val CODE: Int = 14_000

        override val `value`: Int
            get() = CODE
    }

    @Serializable
    public object Money : LifestyleCategoryId() {
        public const val CODE: Int = 14_010

        override val `value`: Int
            get() = CODE
    }

    @Serializable
    public object Education : LifestyleCategoryId() {
        public const val CODE: Int = 14_020

        override val `value`: Int
            get() = CODE
    }

    @Serializable
    public object Career : LifestyleCategoryId() {
        public const val CODE: Int = 14_030

        override val `value`: Int
            get() = CODE
    }

    @Serializable
    public object Business : LifestyleCategoryId() {
        public const val CODE: Int = 14_040

        override val `value`: Int
            get() = CODE
    }

    /**
     * Accepts any Int, including a listed code: Other(14_000) is a separate instance from Living,
     * yet it still equals Living.
     */
    @Serializable
    public class Other(
        override public val `value`: Int,
    ) : LifestyleCategoryId()
}
