/*
 * Wraps an Int so that employment type IDs can't be mixed up with other Int IDs.
 */
package com.m3.app.android.domain.valvaro.model

import kotlinx.serialization.Serializable

// 薬剤師転職の雇用形態ID Value Object
@JvmInline
@Serializable
public value class ValvaRoEmploymentTypeId(
    public val value: Int,
) : java.io.Serializable {
    public companion object {
        /**
         * A fixed Java serialization version, used when the value is boxed.
         */
        private const val serialVersionUID: Long = -56L
    }
}
