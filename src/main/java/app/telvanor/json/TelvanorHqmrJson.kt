/*
 * Decodes a JSON object carrying the two strings companyName and mrName, both required.
 */
package app.telvanor.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.telvanor.TelvanorHqmrJson")
public data class TelvanorHqmrJson(
    val companyName: String,
    val mrName: String,
)
