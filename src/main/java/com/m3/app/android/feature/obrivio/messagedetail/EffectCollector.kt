/*
 * Turns each screen action carried in a consumable event into a navigation callback and then marks
 * the event handled. Because the filter in front of it drops handled events, an event that reaches
 * it again is not acted on twice. The four callbacks are supplied by the caller, so this type
 * holds no navigation logic of its own.
 */
package com.m3.app.android.feature.obrivio.messagedetail

import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailContract.ObrivioMessageDetailAction
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

internal class EffectCollector<T>(
    private val finishActivity: () -> Unit,
    private val finishAllActivitiesExceptMain: () -> Unit,
    private val handleDeepLink: (DeepLinkDestination) -> Unit,
    private val navigateToCustomizeArea: (HasDetailUrl) -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast: the type parameter T is erased, so a value of another type only fails
        // when its content is read.
        val event = value as ConsumableEvent<ObrivioMessageDetailAction>

        when (val action = event.content) {
            is ObrivioMessageDetailAction.DeepLink -> {
                handleDeepLink(action.appDeepLink)
            }

            // Back does not just close this screen; it goes through the callback that opens the
            // main screen.
            ObrivioMessageDetailAction.Back -> {
                finishAllActivitiesExceptMain()
            }

            is ObrivioMessageDetailAction.ShowCustomizeArea -> {
                navigateToCustomizeArea(action.ca)
            }

            ObrivioMessageDetailAction.Dismiss -> finishActivity()
        }

        // Set only after the callback returns, so if a callback throws, the event stays unhandled
        // and may be acted on again.
        event.handled = true
    }
}
