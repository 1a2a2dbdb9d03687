/*
 * Holds one area's ID and display name as an immutable value.
 */
package app.pharmacist.search

import com.m3.app.android.domain.valvaro.model.ValvaRoAreaId

data class ValvaRoArea(
    val id: ValvaRoAreaId,
    val name: String,
)
