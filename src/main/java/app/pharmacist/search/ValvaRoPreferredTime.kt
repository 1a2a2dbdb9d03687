/*
 * Holds one preferred-time choice, its ID and display name, immutably.
 */
package app.pharmacist.search

import com.m3.app.android.domain.valvaro.model.ValvaRoPreferredTimeId

data class ValvaRoPreferredTime(
    val id: ValvaRoPreferredTimeId,
    val name: String,
)
