package lounge.json

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * Uri is not natively serializable, so UriSerializer converts the url field.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.lounge.LoungeMyHistoryJson")
data class LoungeMyHistoryJson(
    @Serializable(UriSerializer::class)
    val url: Uri
)
