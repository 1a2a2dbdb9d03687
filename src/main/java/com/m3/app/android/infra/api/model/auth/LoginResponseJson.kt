package com.m3.app.android.infra.api.model.auth

import android.net.Uri
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * Both fields default to null, so a login response missing either key still decodes; redirectUrl
 * uses UriSerializer.
 */
@Serializable
data class LoginResponseJson(
  val systemCode: String? = null,
  @Serializable(with = UriSerializer::class)
  val redirectUrl: Uri? = null,
)
