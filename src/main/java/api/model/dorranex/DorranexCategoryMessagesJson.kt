/*
 * Decodes an object whose categoryMessages key holds exactly one DorranexCategoryJson.
 */
package api.model.dorranex

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.dorranex.DorranexCategoryMessagesJson")
data class DorranexCategoryMessagesJson(
    val categoryMessages: DorranexCategoryJson
)
