/*
 * Serializable long profile: HTML text with css and js Uri lists, each element encoded by
 * UriSerializer.
 */
package com.m3.app.android.domain.elvarex.model

import android.net.Uri
import kotlinx.serialization.Serializable
import serializer.UriSerializer

@Serializable
data class ElvaRexWriterLongProfile(
    val html: String,
    val css: List<@Serializable(UriSerializer::class) Uri>,
    val js: List<@Serializable(UriSerializer::class) Uri>
)
