/*
 * Serializable JSON model of one program entry in a web conference; only no is required, and every
 * other field defaults to null when absent.
 */
package app.telvanor.json

import java.time.LocalTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.telvanor.TelvanorWebConferenceProgramJson")
data class TelvanorWebConferenceProgramJson(
    val no: Int,
    val startTime: @Serializable(with = LocalTimeSerializer::class) LocalTime? = null,
    val endTime: @Serializable(with = LocalTimeSerializer::class) LocalTime? = null,
    val subtitle: String? = null,
    val speakerName: String? = null,
    val speakerTitle: String? = null,
)
