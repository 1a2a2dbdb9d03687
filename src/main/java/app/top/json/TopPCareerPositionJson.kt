/*
 * Maps one career position entry from JSON: an id, display texts and a new flag.
 */
package app.top.json

import android.net.Uri
import serializer.UriSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * UriSerializer turns the url string into an android Uri; every other field maps one-to-one from
 * its JSON key.
 */
@Serializable
data class TopPCareerPositionJson(
    @SerialName("id")
    val id: Int,
    @SerialName("title")
    val title: String,
    @SerialName("additionalInformation")
    val additionalInformation: String,
    @Serializable(with = UriSerializer::class)
    @SerialName("url")
    val url: Uri,
    @SerialName("isNew")
    val isNew: Boolean,
    @SerialName("typeText")
    val typeText: String,
    @SerialName("employmentText")
    val employmentText: String
)
