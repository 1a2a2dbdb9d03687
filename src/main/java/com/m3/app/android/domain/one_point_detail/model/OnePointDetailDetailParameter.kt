/*
 * Keeps an eDetail ID together with its read flag as one value that works with both kotlinx and
 * Java serialization. Equality, hashing and the text form are written by hand over these two
 * fields, so a new field must be added to all three.
 */
package com.m3.app.android.domain.one_point_detail.model

import kotlinx.serialization.Serializable

/**
 * ワンポイント詳細のeDetail ID、その閲覧状態だけを持つオブジェクト。
 */
@Serializable
class OnePointDetailDetailParameter(
    val eDetailId: OnePointDetailEDetailId,
    val alreadyRead: Boolean
) : java.io.Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnePointDetailDetailParameter) return false
        if (eDetailId != other.eDetailId) return false
        if (alreadyRead != other.alreadyRead) return false
        return true
    }

    /**
     * Combines the hashes as 31 * ID hash + flag hash, so parameters that are equal always hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = eDetailId.hashCode()
        result = 31 * result + alreadyRead.hashCode()
        return result
    }

    override fun toString(): String {
        return "OnePointDetailDetailParameter(eDetailId=${eDetailId}, alreadyRead=$alreadyRead)"
    }

    companion object {
        private const val serialVersionUID: Long = -32210
    }
}
