/*
 * Identifies a conference category by an integer, using three fixed objects and an Other wrapper
 * for any other value. It is marked for both kotlinx.serialization and Java serialization.
 */
package com.m3.app.android.domain.conference.model

import kotlinx.serialization.Serializable

/**
 * 臨床会議カテゴリーID
 */
@Serializable
sealed class ConferenceCategoryId(
    val value: Int,
) : java.io.Serializable {

    /**
     * Equality depends only on value, so Other(1) equals Top. Because this is final, the data
     * class Other does not generate its own equals.
     */
    final override fun equals(other: Any?): Boolean = other is ConferenceCategoryId && value == other.value

    /**
     * Consistent with equals, because equal values give equal hashes.
     */
    override fun hashCode(): Int = value.hashCode()

    @Serializable
    object Top : ConferenceCategoryId(1)

    @Serializable
    object New : ConferenceCategoryId(2)

    @Serializable
    object Ranking : ConferenceCategoryId(3)

    @Serializable
    data class Other(
        private val _value: Int,
    ) : ConferenceCategoryId(_value)

    companion object {
        private const val serialVersionUID = 1L
    }
}
