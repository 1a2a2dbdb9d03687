/*
 * Implements UncompletedUnreadZeroBanner with an unread count and a status-up action point, plus
 * detail, view-log and click-log URIs.
 */
package com.m3.app.android.domain.customizearea

import android.net.Uri
import com.m3.app.android.domain.common.Point

data class UncompletedUnreadZeroBannerStatus(
    val unreadCount: Int,
    val actionPoint: Point.StatusUpActionPoint,
    override val detailUrl: Uri,
    override val viewLogUrl: Uri,
    override val clickLogUrl: Uri,
) : UncompletedUnreadZeroBanner
