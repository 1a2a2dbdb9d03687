/*
 * Holds a nickname string and whether it is registered, with value-based equality and Java
 * serialization under a fixed serialVersionUID.
 */
package com.m3.app.android.domain.common

import java.io.Serializable

class Nickname(
    val value: String,
    val isRegistered: Boolean,
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Equality requires the same runtime class and both fields to match, so Nickname("a",
        // true) differs from Nickname("a", false). hashCode combines the same two fields.
        if (javaClass != other?.javaClass) {
            return false
        }

        other as Nickname

        if (value != other.value) {
            return false
        }
        if (isRegistered != other.isRegistered) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + isRegistered.hashCode()
        return result
    }

    override fun toString(): String = "Nickname(value=$value, isRegistered=$isRegistered)"

    companion object {
        private const val serialVersionUID: Long = -26L
    }
}
