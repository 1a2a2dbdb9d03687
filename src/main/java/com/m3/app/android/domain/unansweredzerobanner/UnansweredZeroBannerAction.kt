package com.m3.app.android.domain.unansweredzerobanner

import app.result.Action
import com.m3.app.android.domain.customizearea.UncompletedUnansweredZeroBanner

/** What is dispatched about the banner shown while questionnaires remain unanswered. */
sealed class UnansweredZeroBannerAction : Action {
    /** The latest status; null when there is no banner to show or it could not be fetched. */
    data class UpdateUnansweredZeroBannerStatus(
        val uncompletedUnansweredZeroBanner: UncompletedUnansweredZeroBanner?,
    ) : UnansweredZeroBannerAction()
}
