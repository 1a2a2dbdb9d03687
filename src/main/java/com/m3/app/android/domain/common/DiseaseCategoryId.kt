/*
 * Wraps an Int id so it works with both kotlinx and Java serialization. Equality and hashing use
 * only value, and toString prints the bare number, for example "7".
 */
package com.m3.app.android.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class DiseaseCategoryId(
    val value: Int,
) : java.io.Serializable {
    override fun equals(other: Any?): Boolean = value == (other as? DiseaseCategoryId)?.value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "$value"

    companion object {
        private const val serialVersionUID: Long = -8869L
    }
}
