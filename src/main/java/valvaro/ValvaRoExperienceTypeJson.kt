/*
 * Pairs an integer id with a name string; neither has a default, so decoding needs both fields.
 */
package valvaro

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.valvaro.ValvaRoExperienceTypeJson")
data class ValvaRoExperienceTypeJson(val id: Int, val name: String)
