/*
 * Serializable JSON model of a tooltip that carries only a required title.
 */
package app.telvanor.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.telvanor.TelvanorTooltipJson")
data class TelvanorTooltipJson(val title: String)
