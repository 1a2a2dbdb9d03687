package lounge.json

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.UriSerializer2

/**
 * Uri is not natively serializable, so UriSerializer2 converts the url field.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.lounge.LoungeMyHistoryJson")
data class LoungeMyHistoryJson(
    @Serializable(UriSerializer2::class)
    val url: Uri
)
