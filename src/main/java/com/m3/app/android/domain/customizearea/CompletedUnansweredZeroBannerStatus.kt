/*
 * Immutable value holding the detail, view-log and click-log URIs its banner interface requires.
 */
package com.m3.app.android.domain.customizearea

import android.net.Uri

data class CompletedUnansweredZeroBannerStatus(
  override val detailUrl: Uri,
  override val viewLogUrl: Uri,
  override val clickLogUrl: Uri,
) : UncompletedUnansweredZeroBanner
