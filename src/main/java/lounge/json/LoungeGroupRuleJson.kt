/*
 * Holds a lounge group's rule text, decoded from JSON as one required description string.
 */
package lounge.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.lounge.LoungeGroupRuleJson")
data class LoungeGroupRuleJson(
    val description: String
)
