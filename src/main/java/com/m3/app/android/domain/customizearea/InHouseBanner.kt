package com.m3.app.android.domain.customizearea

import android.net.Uri
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * Uri fields need UriSerializer because kotlinx.serialization has no built-in serializer for
 * android.net.Uri.
 */
@Serializable
data class InHouseBanner(
  val groupId: CustomizeAreaGroupId,
  @Serializable(with = UriSerializer::class)
  val onePointImageUrl: Uri,
  @Serializable(with = UriSerializer::class)
  override val detailUrl: Uri,
  @Serializable(with = UriSerializer::class)
  override val viewLogUrl: Uri,
  @Serializable(with = UriSerializer::class)
  override val clickLogUrl: Uri,
  /** The guidance text shown beside the banner; empty in data stored before it was kept. */
  val serviceInfo: String = "",
) : CustomizeAreaLoggable, HasDetailUrl
