/*
 * Wraps an integer eDetail ID in an inline value class usable with both kotlinx and Java
 * serialization.
 */
package com.m3.app.android.domain.one_point_detail.model

import kotlinx.serialization.Serializable

/**
 * ワンポイント詳細のeDetail IDの値のみを持つId。
 */
@JvmInline
@Serializable
value class OnePointDetailEDetailId(val value: Int) : java.io.Serializable {
    override fun toString(): String = "OnePointDetailEDetailId(value=$value)"

    companion object {
        private const val serialVersionUID: Long = -106
    }
}
