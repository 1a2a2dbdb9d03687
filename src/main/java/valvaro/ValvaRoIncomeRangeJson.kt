/*
 * Holds an integer id and a name; both are required when kotlinx.serialization decodes it.
 */
package valvaro

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.valvaro.ValvaRoIncomeRangeJson")
data class ValvaRoIncomeRangeJson(val id: Int, val name: String)
