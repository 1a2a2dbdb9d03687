package com.m3.app.android.domain.contents

import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBanner
import com.m3.app.android.domain.unreadzerobanner.UnreadZeroBannerAction

/**
 * 未読ゼロバナーの状態を取得して更新する。取得できなかった場合は null で更新する。
 */
suspend fun ContentsActionCreator.unreadZeroBannerDeferred() {
    // A failed fetch becomes null and is still dispatched, replacing the previous status instead
    // of leaving it in place.
    val uncompletedUnreadZeroBanner: UncompletedUnreadZeroBanner? =
        unreadZeroBannerRepository.getUnreadZeroBannerStatus().getOrNull()
    execute(
        UnreadZeroBannerAction.UpdateUnreadZeroBannerStatus(
            uncompletedUnreadZeroBanner = uncompletedUnreadZeroBanner,
        ),
    )
}
