/*
 * Maps integer category codes to four singleton categories, with an Unknown wrapper for any other
 * code, and works with both kotlinx.serialization and Java serialization. fromValue turns a raw
 * number into one of these subtypes. Equality and hashing look only at value, so Unknown(1) equals
 * Latest.
 */
package com.m3.app.android.domain.obrivio.model

import kotlinx.serialization.Serializable

/**
 * マッくんのカテゴリID
 */
@Serializable
sealed class ObrivioCategoryId : java.io.Serializable {

    /**
     * カテゴリIDの数値
     */
    abstract val value: Int

    @Serializable
    object Latest : ObrivioCategoryId() {
        override val value: Int = 1
    }

    @Serializable
    object Unread : ObrivioCategoryId() {
        override val value: Int = 2
    }

    @Serializable
    object Unregistered : ObrivioCategoryId() {
        override val value: Int = 3
    }

    @Serializable
    object OnePoint : ObrivioCategoryId() {
        override val value: Int = 4
    }

    /**
     * 未対応のカテゴリID
     */
    @Serializable
    class Unknown(
        override val value: Int,
    ) : ObrivioCategoryId()

    /**
     * Final so no subtype can override it. Because only the number is compared, two separate
     * Unknown(7) instances are equal, which class identity alone would not give.
     */
    final override fun equals(other: Any?): Boolean {
        if (other !is ObrivioCategoryId) return false
        return value == other.value
    }

    final override fun hashCode(): Int = value.hashCode()

    companion object {
        private const val serialVersionUID = -31L

        /**
         * 数値に対応するカテゴリIDを返す。該当しない値は[Unknown]となる。
         */
        fun fromValue(value: Int): ObrivioCategoryId = when (value) {
            Latest.value -> Latest
            Unread.value -> Unread
            Unregistered.value -> Unregistered
            OnePoint.value -> OnePoint
            else -> Unknown(value)
        }
    }
}
