/*
 * Holds a named search section decoded from JSON. When mainItem is absent it defaults to null, but
 * subItems must be present.
 */
package valvaro

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.valvaro.ValvaRoSearchItemSectionJson")
data class ValvaRoSearchItemSectionJson(
    val name: String,
    val mainItem: ValvaRoSearchItemSectionItemJson? = null,
    val subItems: List<ValvaRoSearchItemSectionItemJson>,
)
