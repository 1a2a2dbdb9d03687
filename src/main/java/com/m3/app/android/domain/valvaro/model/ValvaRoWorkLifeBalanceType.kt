/*
 * Pairs a work-life balance type id, whose class comes from the pharmacist_career package, with a
 * name, for kotlinx and Java serialization.
 */
package com.m3.app.android.domain.valvaro.model

import com.m3.app.android.domain.pharmacist_career.model.ValvaRoWorkLifeBalanceTypeId
import kotlinx.serialization.Serializable

@Serializable
data class ValvaRoWorkLifeBalanceType(
    val id: ValvaRoWorkLifeBalanceTypeId,
    val name: String
): java.io.Serializable {
    companion object {
        private const val serialVersionUID = -13L
    }
}
