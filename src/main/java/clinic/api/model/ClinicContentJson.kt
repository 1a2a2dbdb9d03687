/*
 * Describes one clinic content entry; icon and url become android Uri values through
 * UriSerializer, and tag is the only field that may hold null.
 */
package clinic.api.model

import android.net.Uri
import serializer.UriSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.clinic.ClinicContentJson")
data class ClinicContentJson(
    val id: Int,
    val title: String,
    val icon: @Serializable(UriSerializer::class) Uri,
    val url: @Serializable(UriSerializer::class) Uri,
    val note: String,
    val tag: String?,
)
