package app.modal

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import serializer.UriSerializer

/**
 * Only serviceId is optional (null when absent). contents stays a raw JSON element; its shape
 * depends on modalType.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.modal.SpAppModalDialogJson")
data class SpAppModalDialogJson(
    val heading: String,

    val eopContents: String,

    val serviceId: Int? = null,

    val modalType: String,

    @Serializable(with = UriSerializer::class)
    val clickLogUrl: Uri,

    @Serializable(with = UriSerializer::class)
    val viewLogUrl: Uri,

    val contents: JsonElement,
)
