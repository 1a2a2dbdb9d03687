/*
 * Sorts news items by a fixed Int code. Named objects cover the known codes, and Other carries any
 * other code.
 */
package com.m3.app.android.domain.braviro.model

import kotlinx.serialization.Serializable

/**
 * ダイジェスト概要項目ID
 */
@Serializable
sealed class BraviRoNewsCategoryId(val value: Int): java.io.Serializable {

    /**
     * 臨床ダイジェスト記事
     */
    @Serializable
    object Article : BraviRoNewsCategoryId(2)

    /**
     * 臨床ダイジェスト紹介論文
     */
    @Serializable
    object Paper : BraviRoNewsCategoryId(7)

    /**
     * その他
     */
    @Serializable
    data class Other(val _value: Int) : BraviRoNewsCategoryId(_value), java.io.Serializable {
        companion object {
            private const val serialVersionUID: Long = 1L
        }
    }

    /**
     * Only the code is compared, so Other(2) equals Article and Other(7) equals Paper. hashCode
     * follows the same rule, which keeps hashed collections consistent. Being final, this also
     * stops Other from generating its own equals.
     */
    final override fun equals(other: Any?): Boolean {
        return if (other is BraviRoNewsCategoryId) {
            value == other.value
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    companion object {
        private const val serialVersionUID: Long = -2732676L
    }
}
