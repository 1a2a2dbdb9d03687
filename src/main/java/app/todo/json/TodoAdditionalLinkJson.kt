package app.todo.json

import android.net.Uri
import serializer.UriSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A labelled link. Both text and url are required, and url is parsed through UriSerializer.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.todo.TodoAdditionalLinkJson")
data class TodoAdditionalLinkJson(
    @SerialName("text") val text: String,
    @SerialName("url") @Serializable(with = UriSerializer::class) val url: Uri,
)
