/*
 * A serializable code-and-name record, nested as the provider of each
 * TopNinteiyakuzaishiWorkshopJson.
 */
package app.top.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.top.TopNinteiyakuzaishiProviderJson")
internal data class TopNinteiyakuzaishiProviderJson(
    val code: String,
    val name: String,
)
