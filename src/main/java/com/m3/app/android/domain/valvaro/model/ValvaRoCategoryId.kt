/*
 * Models a category ID as either the fixed Latest value 2 or any Other Int, and it can be
 * serialized both ways.
 */
package com.m3.app.android.domain.valvaro.model

import kotlinx.serialization.Serializable

/**
 * 薬剤師求人に使えるカテゴリ ID。
 */
@Serializable
sealed class ValvaRoCategoryId : java.io.Serializable {
    abstract val value: Int

    @Serializable
    object Latest : ValvaRoCategoryId() {
        override val value: Int = 2
    }

    @Serializable
    class Other(override val value: Int) : ValvaRoCategoryId()

    /**
     * Equality and hashing use only value, so Other(2) equals Latest and both act as the same map
     * key.
     */
    final override fun equals(other: Any?): Boolean =
        other is ValvaRoCategoryId && value == other.value

    final override fun hashCode(): Int = value.hashCode()

    companion object {
        private const val serialVersionUID: Long = -68L
    }
}
