package com.m3.app.android.domain.contents

import com.m3.app.android.domain.customizearea.UncompletedUnansweredZeroBanner
import com.m3.app.android.domain.unansweredzerobanner.UnansweredZeroBannerAction

/**
 * 未回答ゼロバナーの状態を取得して更新する。取得できなかった場合は null で更新する。
 */
suspend fun ContentsActionCreator.unansweredZeroBannerDeferred() {
    // Unlike the banner fetches, a failure here still dispatches an update, with null, so any
    // earlier status is cleared rather than kept.
    val uncompletedUnansweredZeroBanner: UncompletedUnansweredZeroBanner? =
        unansweredZeroBannerRepository.getUnansweredZeroBannerStatus().getOrNull()
    execute(
        UnansweredZeroBannerAction.UpdateUnansweredZeroBannerStatus(
            uncompletedUnansweredZeroBanner = uncompletedUnansweredZeroBanner,
        ),
    )
}
