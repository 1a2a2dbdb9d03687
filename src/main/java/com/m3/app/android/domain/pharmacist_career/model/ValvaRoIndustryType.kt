/*
 * Pairs an industry type id with a name; equality and hashing compare both fields.
 */
package com.m3.app.android.domain.pharmacist_career.model

import kotlinx.serialization.Serializable

@Serializable
public data class ValvaRoIndustryType(
    public val id: ValvaRoIndustryTypeId,
    public val name: String
) : java.io.Serializable {
    public companion object {
        private const val serialVersionUID = -66L
    }
}
