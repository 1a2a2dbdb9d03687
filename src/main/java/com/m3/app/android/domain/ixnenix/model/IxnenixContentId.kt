/*
 * Wraps an int content id with value equality, so two instances of the same number find the same
 * entry in the store's details map. toString gives just the number.
 */
package com.m3.app.android.domain.ixnenix.model

import kotlinx.serialization.Serializable

@Serializable
class IxnenixContentId(val value: Int) : java.io.Serializable {
    override fun hashCode(): Int = value.hashCode()
    override fun equals(other: Any?): Boolean {
        return other is IxnenixContentId && value == other.value
    }

    override fun toString(): String {
        return value.toString()
    }

    companion object {
        private const val serialVersionUID = -12494L
    }
}
