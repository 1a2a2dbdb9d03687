/*
 * Wraps a String prize-category ID as its own type, serializable by kotlinx and Java
 * serialization.
 */
package com.m3.app.android.domain.point_club.model

import kotlinx.serialization.Serializable

/**
 * ポイント交換賞品のカテゴリーID
 */
@JvmInline
@Serializable
value class CyteVanPrizeCategoryId(
    val value: String,
) : java.io.Serializable {
    companion object {
        /**
         * Must stay fixed so earlier Java-serialized data still reads.
         */
        private const val serialVersionUID = -496834678443L
    }
}
