/*
 * Models a community category as an integer ID: values 1 to 4 map to the Top, New, Ranking and
 * History singletons, any other value to Other, with create choosing the case.
 */
package com.m3.app.android.domain.community.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * コミュニティカテゴリID
 *
 * 固定のカテゴリ（1-4）は object で定義。
 * それ以外のIDは Other で表現する。
 */
@Serializable
sealed class CommunityCategoryId(
    val value: Int
) : JavaSerializable {

    /** トップカテゴリ */
    @Serializable
    object Top : CommunityCategoryId(1)

    /** 新着カテゴリ */
    @Serializable
    object New : CommunityCategoryId(2)

    /** ランキングカテゴリ */
    @Serializable
    object Ranking : CommunityCategoryId(3)

    /** 履歴カテゴリ */
    @Serializable
    object History : CommunityCategoryId(4)

    /** その他のカテゴリ */
    @Serializable
    class Other(private val _value: Int) : CommunityCategoryId(_value)

    /**
     * Compares only value, so Other(2) equals New; final keeps every subclass on this rule.
     */
    final override fun equals(other: Any?): Boolean {
        if (other !is CommunityCategoryId) return false
        return value == other.value
    }

    final override fun hashCode(): Int = value.hashCode()

    companion object {
        private const val serialVersionUID = 1L

        /**
         * カテゴリIDの値から適切なインスタンスを生成
         */
        fun create(value: Int): CommunityCategoryId = when (value) {
            // For example, create(3) returns Ranking and create(7) returns a new Other(7).
            1 -> Top
            2 -> New
            3 -> Ranking
            4 -> History
            else -> Other(value)
        }
    }
}
