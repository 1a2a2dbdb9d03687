package com.m3.app.android.domain.unansweredzerobanner

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.UncompletedUnansweredZeroBanner

/**
 * The status behind the banner shown while questions remain unanswered.
 */
interface UnansweredZeroBannerRepository {
    suspend fun getUnansweredZeroBannerStatus(): Result<UncompletedUnansweredZeroBanner>
}
