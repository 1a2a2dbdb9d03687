package com.m3.app.android.domain.unreadzerobanner

import app.result.DispatchingUseCase
import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBanner
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Loads the status of the banner shown while messages remain unread and dispatches it to
 * UnreadZeroBannerStore, as the contents reload does; a status that cannot be fetched is
 * dispatched as null (no banner).
 */
class UnreadZeroBannerActionCreator(
    dispatcher: Dispatcher,
    private val unreadZeroBannerRepository: UnreadZeroBannerRepository,
) : DispatchingUseCase<UnreadZeroBannerAction>(dispatcher) {

    fun loadUnreadZeroBannerStatus() {
        GlobalScope.launch {
            val uncompletedUnreadZeroBanner: UncompletedUnreadZeroBanner? =
                unreadZeroBannerRepository.getUnreadZeroBannerStatus().getOrNull()
            execute(
                UnreadZeroBannerAction.UpdateUnreadZeroBannerStatus(
                    uncompletedUnreadZeroBanner = uncompletedUnreadZeroBanner,
                ),
            )
        }
    }
}
