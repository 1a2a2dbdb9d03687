/*
 * Serializable data for one clinic list entry, with a required id, title, note and icon and detail
 * Uris, plus an optional tag.
 */
package app.clinic

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * The fixed serial name keeps the encoded type name independent of this Kotlin package.
 */
@Serializable
@SerialName("com.m3.app.android.domain.clinic.model.ClinicListItem")
data class ClinicListItem(
    val id: ClinicContentId,
    val title: String,
    @Serializable(UriSerializer::class) val iconUrl: Uri,
    @Serializable(UriSerializer::class) val detailUrl: Uri,
    val note: String,
    val tag: String?,
)
