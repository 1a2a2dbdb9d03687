package com.m3.app.android.domain.unreadzerobanner

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBanner

/**
 * The status behind the banner shown while messages remain unread; a null value means there is
 * no banner to show.
 */
interface UnreadZeroBannerRepository {
    suspend fun getUnreadZeroBannerStatus(): Result<UncompletedUnreadZeroBanner?>
}
