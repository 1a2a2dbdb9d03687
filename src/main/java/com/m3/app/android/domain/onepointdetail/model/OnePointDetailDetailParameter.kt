/*
 * Carries a detail id together with a flag saying whether that detail was already read. Its
 * equals, hashCode and toString are written out by hand and compare by value, and it can be
 * serialized with kotlinx or Java serialization.
 */
package com.m3.app.android.domain.onepointdetail.model

import kotlinx.serialization.Serializable

@Serializable
class OnePointDetailDetailParameter(
    val eDetailId: OnePointDetailEDetailId,
    val alreadyRead: Boolean,
) : java.io.Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is OnePointDetailDetailParameter) {
            return false
        }
        if (eDetailId != other.eDetailId) {
            return false
        }
        if (alreadyRead != other.alreadyRead) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines both fields as 31 * hash(eDetailId) + hash(alreadyRead), so any two parameters
        // that are equal under equals always share a hash.
        var result = eDetailId.hashCode()
        result = 31 * result + alreadyRead.hashCode()
        return result
    }

    override fun toString(): String {
        return "OnePointDetailDetailParameter(eDetailId=$eDetailId, alreadyRead=$alreadyRead)"
    }
    companion object {
        private const val serialVersionUID: Long = -32210L
    }

}
