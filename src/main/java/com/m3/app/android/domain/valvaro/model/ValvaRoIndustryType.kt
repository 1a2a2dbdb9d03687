/*
 * Pairs a typed industry type ID with a name, and can be serialized with both
 * kotlinx.serialization and Java serialization.
 */
package com.m3.app.android.domain.valvaro.model

import kotlinx.serialization.Serializable

// 薬剤師転職の業種種類 Entity
@Serializable
public data class ValvaRoIndustryType(
    public val id: ValvaRoIndustryTypeId,
    public val name: String,
) : java.io.Serializable {
    public companion object {
        /**
         * Changing this value stops earlier Java-serialized instances from being read.
         */
        private const val serialVersionUID: Long = -66L
    }
}
