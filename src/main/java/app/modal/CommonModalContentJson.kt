/*
 * Serializable modal content: title and url are required, while extra text, thumbnail and button
 * fields are optional.
 */
package app.modal

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * Optional keys missing from the input decode as null, and thumbnailUrl is converted through
 * UriSerializer.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.modal.CommonModalContentJson")
data class CommonModalContentJson(
    val title: String,
    val url: String,
    val extra: String? = null,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri? = null,
    val buttonTitle: String? = null,
    val buttonColor: String? = null,
)
