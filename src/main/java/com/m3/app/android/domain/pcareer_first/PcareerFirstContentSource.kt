/*
 * Immutable id and name pair naming where a content item comes from; it is Serializable with a
 * fixed serialVersionUID, and equals, hashCode and toString all use both fields.
 */
package com.m3.app.android.domain.pcareer_first

import java.io.Serializable

class PcareerFirstContentSource (
    val id: Int,
    val name: String
) : Serializable {

    companion object {
        private const val serialVersionUID = -1104207053L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PcareerFirstContentSource) return false

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from id itself, so id 3 gives 93 plus the name's hash.
        var result = id
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "PcareerFirstContentSource(id=$id, name=$name)"
    }
}
