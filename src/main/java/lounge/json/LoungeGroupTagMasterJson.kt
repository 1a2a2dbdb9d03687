/*
 * Holds one group tag master entry, which pairs an id string with its tag name.
 */
package lounge.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.lounge.LoungeGroupTagMasterJson")
data class LoungeGroupTagMasterJson(
    val id: String,
    val groupTagName: String
)
