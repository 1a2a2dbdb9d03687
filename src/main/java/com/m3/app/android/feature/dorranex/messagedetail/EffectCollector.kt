/*
 * Dispatches each effect event to the callback for its kind: a deep link, closing this screen,
 * closing every screen but the main one, or opening the customize area. Once the callback returns,
 * the event is marked handled, so a later collection of the same event through
 * HandledEventCollector drops it.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailContract.DorranexMessageDetailEffect

class EffectCollector(
	private val finishActivity: () -> Unit,
	private val finishAllActivitiesExceptMain: () -> Unit,
	private val handleDeepLink: (DeepLinkDestination) -> Unit,
	private val navigateToCustomizeArea: (HasDetailUrl?) -> Unit,
) : FlowCollector<ConsumableEvent<DorranexMessageDetailEffect>> {
	override suspend fun emit(value: ConsumableEvent<DorranexMessageDetailEffect>) {
		value.also { event ->
			event.content.also { effect ->
				when (effect) {
					is DorranexMessageDetailEffect.DeepLink -> handleDeepLink(
						effect.appDeepLink
					)
					
					DorranexMessageDetailEffect.Finish -> finishActivity()
					
					DorranexMessageDetailEffect.FinishAll -> finishAllActivitiesExceptMain()
					
					is DorranexMessageDetailEffect.ShowCustomizeArea -> {
						// The customize-area target that the effect carries is passed on.
						navigateToCustomizeArea(
							effect.customizeAreaNavigatable
						)
					}
				}
			}
			// The flag is set after the callback, not before, so if a callback throws, the event
			// stays unhandled and can be delivered again on the next collection.
			event.handled = true
		}
	}
}
