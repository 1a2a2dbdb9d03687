/*
 * Serializable record of one writer's profile; accountImage is converted by UriSerializer because
 * kotlinx.serialization has no built-in serializer for Uri.
 */
package com.m3.app.android.domain.elvarex.model

import android.net.Uri
import kotlinx.serialization.Serializable
import serializer.UriSerializer

@Serializable
data class ElvaRexWriterProfile(
  val id: ElvaRexWriterId,
  val name: String,
  val occupationsName: String,
  @Serializable(with = UriSerializer::class)
  val accountImage: Uri,
  val longProfile: ElvaRexWriterLongProfile,
  val categoryName: String,
  val isFollowing: Boolean,
)
