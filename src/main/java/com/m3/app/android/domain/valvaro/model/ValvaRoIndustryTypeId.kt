/*
 * Wraps an Int so that industry type IDs stay distinct from the other Int-based IDs.
 */
package com.m3.app.android.domain.valvaro.model

import kotlinx.serialization.Serializable

// 薬剤師転職の業種種類ID Value Object
@JvmInline
@Serializable
public value class ValvaRoIndustryTypeId(
    public val value: Int,
) : java.io.Serializable {
    public companion object {
        /**
         * A fixed Java serialization version, used when the value is boxed.
         */
        private const val serialVersionUID: Long = -352309415L
    }
}
