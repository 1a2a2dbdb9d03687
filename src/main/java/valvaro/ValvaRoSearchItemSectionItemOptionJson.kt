/*
 * Holds one search-condition option decoded from JSON, an Int id and a display name, which is
 * later mapped to a domain option.
 */
package valvaro

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.valvaro.ValvaRoSearchItemSectionItemOptionJson")
data class ValvaRoSearchItemSectionItemOptionJson(
    val id: Int,
    val name: String,
)
