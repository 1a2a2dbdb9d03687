/*
 * Wraps an Int ID as its own type, serializable by both kotlinx.serialization and Java
 * serialization.
 */
package com.m3.app.android.domain.point_club.model

import kotlinx.serialization.Serializable

/**
 * ポイント対象アクションID（ポイント）
 */
@JvmInline
@Serializable
value class CyteVanAccumulateActionPointId(
    val value: Int,
) : java.io.Serializable {
    companion object {
        /**
         * Java deserialization rejects data written under a different value.
         */
        private const val serialVersionUID = -12L
    }
}
