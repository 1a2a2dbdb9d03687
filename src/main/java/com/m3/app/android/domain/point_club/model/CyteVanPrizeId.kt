/*
 * Wraps an Int prize ID as its own type, usable with kotlinx and Java serialization.
 */
package com.m3.app.android.domain.point_club.model

import kotlinx.serialization.Serializable

/**
 * ポイント交換ID（ポイント）
 */
@JvmInline
@Serializable
value class CyteVanPrizeId(
    val value: Int,
) : java.io.Serializable {
    companion object {
        /**
         * Keep constant, because Java checks it on deserialization.
         */
        private const val serialVersionUID = -3813L
    }
}
