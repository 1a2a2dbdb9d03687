/*
 * Maps each message list effect to one of four callbacks given to the constructor, then marks the
 * event handled. ObrivioMessageDetailScreen filters out handled events before they reach emit.
 */
package com.m3.app.android.feature.obrivio.message_detail

import com.m3.app.android.domain.customizearea.CustomizeArea2
import com.m3.app.android.domain.deeplink.DeepLink
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

class EffectEventCollector(
    private val handleDeepLink: (DeepLink) -> Unit,
    private val navigateToCustomizeArea: (CustomizeArea2) -> Unit,
    private val finishActivity: () -> Unit,
    private val finishAllActivitiesExceptMain: () -> Unit,
) : FlowCollector<Event<DorranexMrMessageListEffect>> {
    override suspend fun emit(value: Event<DorranexMrMessageListEffect>) {
        when (val effect = value.content) {
            is DorranexMrMessageListEffect.ShowError -> {
                handleDeepLink(effect.deepLink)
            }

            DorranexMrMessageListEffect.OpenUri -> {
                finishActivity()
            }

            DorranexMrMessageListEffect.ShowCustomizeArea -> {
                finishAllActivitiesExceptMain()
            }

            is DorranexMrMessageListEffect.OpenForm -> {
                navigateToCustomizeArea(effect.customizeArea)
            }

            else -> {
                // NOP
            }
        }
        // This is set in every case, including effects that call nothing. It keeps the same event
        // from running again when the flow is collected anew.
        value.handled = true
    }
}
