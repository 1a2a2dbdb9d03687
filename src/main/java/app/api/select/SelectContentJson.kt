/*
 * One content item; icon and url decode into Uri values through UriSerializer.
 */
package app.api.select

import android.net.Uri

import serializer.UriSerializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only tag defaults to null; every other field must appear in the input.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.select.SelectContentJson")
data class SelectContentJson(
    val id: Int,
    val title: String,
    @Serializable(with = UriSerializer::class)
    val icon: Uri,
    @Serializable(with = UriSerializer::class)
    val url: Uri,
    val note: String,
    val tag: String? = null
)
