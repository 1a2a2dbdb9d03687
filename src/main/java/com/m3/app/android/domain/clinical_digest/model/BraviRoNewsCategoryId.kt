/*
 * Identifies a news category by an integer, with fixed objects for 2 and 7 and Other for any
 * value; equality and hashing look only at that integer, whichever subtype holds it.
 */
package com.m3.app.android.domain.clinical_digest.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
sealed class BraviRoNewsCategoryId(val value: Int) : JavaSerializable {

    @Serializable
    object Article : BraviRoNewsCategoryId(value = 2)

    @Serializable
    object Paper : BraviRoNewsCategoryId(value = 7)

    @Serializable
    data class Other(
        private val _value: Int
    ) : BraviRoNewsCategoryId(value = _value), JavaSerializable {

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    /**
     * Being final, no subtype can replace this check, so Other(7) equals Paper and Other(2) equals
     * Article, though an `is` check still tells them apart.
     */
    final override fun equals(other: Any?): Boolean {
        if (other !is BraviRoNewsCategoryId) return false
        return this.value == other.value
    }

    /**
     * Hashing the same integer that equals compares keeps equal categories, such as Other(7) and
     * Paper, on the same hash code.
     */
    override fun hashCode(): Int {
        return value.hashCode()
    }

    companion object {
        private const val serialVersionUID = -2732676L
    }
}
