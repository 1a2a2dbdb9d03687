/*
 * Serializable list entry pairing a content id with a title, a note, an optional tag and two Uris,
 * which UriSerializer converts because Uri has no built-in serializer.
 */
package app.select.model

import android.net.Uri
import kotlinx.serialization.Serializable
import serializer.UriSerializer

@Serializable
data class SelectListItem(
    val id: SelectContentId,
    val title: String,
    @Serializable(with = UriSerializer::class)
    val iconUrl: Uri,
    @Serializable(with = UriSerializer::class)
    val detailUrl: Uri,
    val note: String,
    val tag: String?,
)
