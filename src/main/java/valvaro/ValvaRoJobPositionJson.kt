/*
 * Carries a title, an extra string and Android Uri links, which UriSerializer converts during
 * kotlinx.serialization.
 */
package valvaro

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * thumbnailUrl defaults to null, so input without it still decodes, while url is required.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.valvaro.ValvaRoJobPositionJson")
data class ValvaRoJobPositionJson(
    val title: String,
    val extra: String,
    @Serializable(with = UriSerializer::class)
    val url: Uri,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri? = null,
)
