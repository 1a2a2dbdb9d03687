/*
 * Sends each view model effect event to the matching callback, then marks the event handled so the
 * screen's filter skips it later.
 */
package com.m3.app.android.feature.members_media.detail

import com.m3.app.android.domain.deeplink.DeepLink
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

class ElvaRexEventCollector(
    private val onDeepLink: (DeepLink) -> Unit,
    private val finishActivity: () -> Unit,
    private val finishAllActivitiesExceptMain: () -> Unit,
) : FlowCollector<Event<ElvaRexDetailViewModel.Effect>> {
    override suspend fun emit(value: Event<ElvaRexDetailViewModel.Effect>) {
        when (val effect = value.content) {
            is ElvaRexDetailViewModel.Effect.OpenDeepLink -> {
                onDeepLink(effect.deepLink)
            }
            ElvaRexDetailViewModel.Effect.FinishActivity -> {
                finishActivity()
            }
            ElvaRexDetailViewModel.Effect.FinishAllActivitiesExceptMain -> {
                finishAllActivitiesExceptMain()
            }
            // Empty content calls nothing but is still marked handled below.
            null -> Unit
        }

        // This is set only after the callback returns, so if a callback throws, the event stays
        // unhandled.
        value.handled = true
    }
}
