/*
 * Turns integer category codes into typed ids: each known code has a singleton, and any other code
 * becomes an Unknown that carries it. Equality and hashing look only at value, so ids compare and
 * work as map keys no matter which subclass holds the code. Both kotlinx and Java serialization
 * are supported.
 */
package com.m3.app.android.domain.onepointdetail.model

import kotlinx.serialization.Serializable

@Serializable
sealed class OnePointDetailCategoryId : java.io.Serializable {
    abstract val value: Int

    /**
     * 未読
     */
    @Serializable
    object Unread : OnePointDetailCategoryId() {
        const val categoryValue = 3

        override val value: Int
            get() = categoryValue
    }

    /**
     * 最新
     */
    @Serializable
    object Latest : OnePointDetailCategoryId() {
        const val categoryValue = 1

        override val value: Int
            get() = categoryValue
    }

    /**
     * 未回答アンケートあり
     */
    @Serializable
    object UnansweredEnquete : OnePointDetailCategoryId() {
        const val categoryValue = 4

        override val value: Int
            get() = categoryValue
    }

    /**
     * 回答期限間近
     */
    @Serializable
    object NearDeadline : OnePointDetailCategoryId() {
        const val categoryValue = 5

        override val value: Int
            get() = categoryValue
    }

    /**
     * 未閲覧案件
     */
    @Serializable
    object UnviewedContent : OnePointDetailCategoryId() {
        const val categoryValue = 6

        override val value: Int
            get() = categoryValue
    }

    @Serializable
    object MyOPD : OnePointDetailCategoryId() {
        const val categoryValue = 7

        override val value: Int
            get() = categoryValue
    }

    @Serializable
    object Top : OnePointDetailCategoryId() {
        const val categoryValue = 9

        override val value: Int
            get() = categoryValue
    }

    @Serializable
    object Campaign : OnePointDetailCategoryId() {
        const val categoryValue = 10

        override val value: Int
            get() = categoryValue
    }

    /**
     * 定義されていない値のカテゴリ
     */
    @Serializable
    class Unknown(
        override val value: Int,
    ) : OnePointDetailCategoryId()

    /**
     * Only value is compared, so Unknown(3) equals Unread and two Unknown(12) instances equal each
     * other; every object inherits this method, so the check is symmetric.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is OnePointDetailCategoryId) {
            return false
        }
        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
    companion object {
        /**
         * Changing this value makes Java deserialization reject instances that were written with
         * the old one.
         */
        private const val serialVersionUID: Long = -2777L

        /**
         * These literals must match each object's categoryValue. Codes 2 and 8, and any code above
         * 10, fall through to Unknown: fromValue(2) gives Unknown(2). Because equality uses value,
         * fromValue(id.value) always returns an id equal to id.
         */
        fun fromValue(value: Int): OnePointDetailCategoryId {
            return when (value) {
                1 -> {
                    Latest
                }
                3 -> {
                    Unread
                }
                4 -> {
                    UnansweredEnquete
                }
                5 -> {
                    NearDeadline
                }
                6 -> {
                    UnviewedContent
                }
                7 -> {
                    MyOPD
                }
                9 -> {
                    Top
                }
                10 -> {
                    Campaign
                }
                else -> {
                    // A new instance is made on each call, so compare Unknown ids with == rather
                    // than ===.
                    Unknown(
                        value = value
                    )
                }
            }
        }
    }

}
