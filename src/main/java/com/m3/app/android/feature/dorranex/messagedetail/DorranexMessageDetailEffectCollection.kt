/*
 * Collects the screen's effect stream, skips events already marked handled, and routes each
 * remaining effect to one of the given callbacks through EffectCollector, which then marks it
 * handled. It suspends until the upstream flow completes or the calling coroutine is cancelled.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailContract.DorranexMessageDetailEffect

internal suspend fun collectDorranexMessageDetailEffects(
	effectFlow: Flow<ConsumableEvent<DorranexMessageDetailEffect>>,
	handleDeepLink: (DeepLinkDestination) -> Unit,
	finishActivity: () -> Unit,
	finishAllActivitiesExceptMain: () -> Unit,
	navigateToCustomizeArea: (HasDetailUrl?) -> Unit,
) {
	CollectEventFlow(effectFlow).collect(
		EffectCollector(
			finishActivity = finishActivity,
			finishAllActivitiesExceptMain = finishAllActivitiesExceptMain,
			handleDeepLink = handleDeepLink,
			navigateToCustomizeArea = navigateToCustomizeArea,
		)
	)
}
