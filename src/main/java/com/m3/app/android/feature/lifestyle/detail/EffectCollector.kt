/*
 * Routes each effect event from the lifestyle detail view model to one of three callbacks passed
 * in by the caller, then marks the event handled.
 */
package com.m3.app.android.feature.lifestyle.detail

import com.m3.app.android.domain.deeplink.DeepLink
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

class EffectCollector(
    private val handleDeepLink: (DeepLink) -> Unit,
    private val finishActivity: () -> Unit,
    private val finishAllActivitiesExceptMain: () -> Unit,
) : FlowCollector<Event<LifestyleDetailViewModel.Effect>> {
    override suspend fun emit(value: Event<LifestyleDetailViewModel.Effect>) {
        when (val effect = value.content) {
            is LifestyleDetailViewModel.Effect.HandleDeepLink -> handleDeepLink(effect.deepLink)
            LifestyleDetailViewModel.Effect.Finish -> finishActivity()
            LifestyleDetailViewModel.Effect.FinishAllActivitiesExceptMain -> finishAllActivitiesExceptMain()
        }
        // Set only after the callback returns, so if a callback throws, the event is left
        // unhandled.
        value.handled = true
    }
}
