/*
 * Pairs a typed income range ID with a name, and can be serialized with both kotlinx.serialization
 * and Java serialization.
 */
package com.m3.app.android.domain.valvaro.model

import kotlinx.serialization.Serializable

// 薬剤師転職の年収レンジ Entity
@Serializable
public data class ValvaRoIncomeRange(
    public val id: ValvaRoIncomeRangeId,
    public val name: String,
) : java.io.Serializable {
    public companion object {
        /**
         * Changing this value stops earlier Java-serialized instances from being read.
         */
        private const val serialVersionUID: Long = -29353L
    }
}
