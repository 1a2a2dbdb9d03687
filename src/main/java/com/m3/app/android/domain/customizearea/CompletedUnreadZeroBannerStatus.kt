/*
 * Immutable banner value with the same three URIs plus an optional second detail URI.
 */
package com.m3.app.android.domain.customizearea

import android.net.Uri

data class CompletedUnreadZeroBannerStatus(
  override val detailUrl: Uri,
  val additionalActionDetailUrl: Uri?,
  override val viewLogUrl: Uri,
  override val clickLogUrl: Uri,
) : UncompletedUnreadZeroBanner
