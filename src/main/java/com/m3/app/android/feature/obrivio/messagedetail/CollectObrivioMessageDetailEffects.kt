/*
 * Collects the message detail screen's effect events until the calling coroutine is cancelled and
 * turns each unhandled action into one of the given callbacks. Events pass first through
 * CollectEventFlow, which drops those already handled, then reach EffectCollector, which runs the
 * callback and marks the event handled.
 */
package com.m3.app.android.feature.obrivio.messagedetail

import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailContract.ObrivioMessageDetailAction
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow

internal suspend fun collectObrivioMessageDetailEffects(
    effectFlow: Flow<ConsumableEvent<ObrivioMessageDetailAction>>,
    handleDeepLink: (DeepLinkDestination) -> Unit,
    finishActivity: () -> Unit,
    finishAllActivitiesExceptMain: () -> Unit,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit
) {
    // Suspends for as long as effectFlow keeps emitting, so the caller should launch this in a
    // scope tied to the screen's lifetime.
    CollectEventFlow(
        upstream = effectFlow
    ).collect(
        EffectCollector(
            finishActivity = finishActivity,
            finishAllActivitiesExceptMain = finishAllActivitiesExceptMain,
            handleDeepLink = handleDeepLink,
            navigateToCustomizeArea = navigateToCustomizeArea,
        )
    )
}
