package com.m3.app.android.domain.unansweredzerobanner

import com.m3.app.android.domain.customizearea.UncompletedUnansweredZeroBanner
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Holds the latest status of the banner shown while questionnaires remain unanswered, as the
 * contents reload dispatches it; null until the first update and whenever there is no banner.
 */
class UnansweredZeroBannerStore(dispatcher: Dispatcher) {
    private val mutableStatus = MutableStateFlow<UncompletedUnansweredZeroBanner?>(null)
    val status: StateFlow<UncompletedUnansweredZeroBanner?> = mutableStatus.asStateFlow()

    init {
        dispatcher
            .observe(UnansweredZeroBannerAction.UpdateUnansweredZeroBannerStatus::class)
            .onEach { mutableStatus.value = it.uncompletedUnansweredZeroBanner }
            .launchIn(GlobalScope)
    }
}
