/*
 * Typed Int prize id, unboxed where possible.
 */
package com.m3.app.android.domain.cytevan.model

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class CyteVanPrizeId(
    val value: Int,
) : java.io.Serializable {
    companion object {
        /**
         * Fixed Java serialization version; changing it stops reading earlier serialized ids.
         */
        private const val serialVersionUID: Long = -3813
    }
}
