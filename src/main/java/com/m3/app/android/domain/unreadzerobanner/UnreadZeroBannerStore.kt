package com.m3.app.android.domain.unreadzerobanner

import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBanner
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Holds the latest status of the banner shown while messages remain unread, as the contents
 * reload dispatches it; null until the first update and whenever there is no banner.
 */
class UnreadZeroBannerStore(dispatcher: Dispatcher) {
    private val mutableStatus = MutableStateFlow<UncompletedUnreadZeroBanner?>(null)
    val status: StateFlow<UncompletedUnreadZeroBanner?> = mutableStatus.asStateFlow()

    init {
        dispatcher
            .observe(UnreadZeroBannerAction.UpdateUnreadZeroBannerStatus::class)
            .onEach { mutableStatus.value = it.uncompletedUnreadZeroBanner }
            .launchIn(GlobalScope)
    }
}
