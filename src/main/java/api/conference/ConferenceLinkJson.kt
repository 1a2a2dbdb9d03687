/*
 * Carries a titled link decoded from JSON, with its url field read and written as an Android Uri
 * through UriSerializer.
 */
package api.conference

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer

@Serializable
@SerialName("com.m3.app.android.infra.api.model.conference.ConferenceLinkJson")
data class ConferenceLinkJson constructor(
    val title: String,
    @Serializable(UriSerializer::class) val url: Uri,
)
