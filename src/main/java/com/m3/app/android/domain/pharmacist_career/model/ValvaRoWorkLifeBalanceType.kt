/*
 * Pairs a work-life-balance type id with its name, serializable by kotlinx.serialization and Java
 * serialization.
 */
package com.m3.app.android.domain.pharmacist_career.model

import kotlinx.serialization.Serializable

@Serializable
data class ValvaRoWorkLifeBalanceType(
    val id: ValvaRoWorkLifeBalanceTypeId,
    val name: String,
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -13L
    }
}
