/*
 * Carries one mission's details: its number, the pcUrl and spUrl links decoded through
 * UriSerializer, a description, service text, an action code and a done flag.
 */
package app.dailymission

import android.net.Uri
import serializer.UriSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so every key must appear in the input or decoding throws.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.dailymission.DailyMissionDailyMissionDetailJson")
data class DailyMissionDailyMissionDetailJson(
    val number: Int,
    @Serializable(with = UriSerializer::class)
    val pcUrl: Uri,
    @Serializable(with = UriSerializer::class)
    val spUrl: Uri,
    val description: String,
    val service: String,
    val action: Int,
    val done: Boolean
)
