package com.m3.app.android.domain.unreadzerobanner

import app.result.Action
import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBanner

/** What is dispatched about the banner shown while messages remain unread. */
sealed class UnreadZeroBannerAction : Action {
    /** The latest status; null when there is no banner to show or it could not be fetched. */
    data class UpdateUnreadZeroBannerStatus(
        val uncompletedUnreadZeroBanner: UncompletedUnreadZeroBanner?,
    ) : UnreadZeroBannerAction()
}
