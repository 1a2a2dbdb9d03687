/*
 * Collects the effect flow through EventFilterFlow, which drops events already marked handled,
 * into EffectEventCollector, which runs the matching callback and marks each event handled. It
 * suspends until the flow completes or the caller is cancelled.
 */
package com.m3.app.android.feature.elvarex.detail

import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow

internal suspend fun collectEffects(
    effectFlow: Flow<ConsumableEvent<ElvaRexDetailViewModel.UiEffect>>,
    handleDeepLink: (DeepLinkDestination) -> Unit,
    finishActivity: () -> Unit,
    finishAllActivitiesExceptMain: () -> Unit,
) {
    EventFilterFlow(effectFlow).collect(
        EffectEventCollector(
            handleDeepLink = handleDeepLink,
            finishActivity = finishActivity,
            finishAllActivitiesExceptMain = finishAllActivitiesExceptMain,
        ),
    )
}
