/*
 * Implements UncompletedUnansweredZeroBanner with an action point plus detail, view-log and
 * click-log URIs.
 */
package com.m3.app.android.domain.customizearea

import android.net.Uri
import com.m3.app.android.domain.common.Point

data class UncompletedUnansweredZeroBannerStatus(
    val actionPoint: Point.ActionPoint,
    override val detailUrl: Uri,
    override val viewLogUrl: Uri,
    override val clickLogUrl: Uri,
) : UncompletedUnansweredZeroBanner
