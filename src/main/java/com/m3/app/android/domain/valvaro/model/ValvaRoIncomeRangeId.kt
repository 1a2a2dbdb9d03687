/*
 * Wraps an Int so that income range IDs can't be passed where another ID type is expected.
 */
package com.m3.app.android.domain.valvaro.model

import kotlinx.serialization.Serializable

// 薬剤師転職の年収レンジID Value Object
@JvmInline
@Serializable
public value class ValvaRoIncomeRangeId(
    public val value: Int,
) : java.io.Serializable {
    public companion object {
        /**
         * A fixed Java serialization version, used when the value is boxed.
         */
        private const val serialVersionUID: Long = -36L
    }
}
