/*
 * Passes each detail-screen UI effect to its callback (deep link, finish, or finish all except
 * main), then marks the event handled so later filtered collections skip it.
 */
package com.m3.app.android.feature.elvarex.detail

import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

internal class EffectEventCollector(
    private val handleDeepLink: (DeepLinkDestination) -> Unit,
    private val finishActivity: () -> Unit,
    private val finishAllActivitiesExceptMain: () -> Unit,
) : FlowCollector<ConsumableEvent<ElvaRexDetailViewModel.UiEffect>> {
    override suspend fun emit(value: ConsumableEvent<ElvaRexDetailViewModel.UiEffect>) {
        when (val effect = value.content) {
            is ElvaRexDetailViewModel.UiEffect.DeepLink -> handleDeepLink(effect.appDeepLink)
            ElvaRexDetailViewModel.UiEffect.Finish -> finishActivity()
            ElvaRexDetailViewModel.UiEffect.FinishAll -> finishAllActivitiesExceptMain()
        }
        // This line runs only after the callback returns, so if a callback throws, the event stays
        // unhandled.
        value.handled = true
    }
}
