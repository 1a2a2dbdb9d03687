/*
 * Represents a category ID as a sealed class: four singleton objects carry the fixed values 1 to
 * 4, and Other wraps any other int. fromValue turns a raw int into the matching object, and
 * equality compares value alone.
 */
package com.m3.app.android.domain.certified_pharmacist.model

import kotlinx.serialization.Serializable

/**
 * 固定値を持つカテゴリ ID
 *
 * それ以外の値は [Other] で表す
 */
@Serializable
sealed class JalbeTecCategoryId : java.io.Serializable {

    abstract val value: Int

    @Serializable
    object Top : JalbeTecCategoryId() {
        override val value: Int = 1
    }

    @Serializable
    object Recommend : JalbeTecCategoryId() {
        override val value: Int = 2
    }

    @Serializable
    object All : JalbeTecCategoryId() {
        override val value: Int = 3
    }

    @Serializable
    object Online : JalbeTecCategoryId() {
        override val value: Int = 4
    }

    @Serializable
    class Other(override val value: Int) : JalbeTecCategoryId()

    companion object {
        private const val serialVersionUID: Long = -68L

        /**
         * For example, 2 returns Recommend, while 7 returns a new Other(7) on each call.
         */
        fun fromValue(value: Int): JalbeTecCategoryId {
            return when (value) {
                Top.value -> Top
                Recommend.value -> Recommend
                All.value -> All
                Online.value -> Online
                else -> Other(value)
            }
        }
    }

    /**
     * Any two IDs with the same value are equal even across subclasses, so Other(3) equals All;
     * hashCode uses the same value to stay consistent with this.
     */
    final override fun equals(other: Any?): Boolean {
        if (other !is JalbeTecCategoryId) {
            return false
        }
        return this.value == other.value
    }

    final override fun hashCode(): Int {
        return value.hashCode()
    }
}
