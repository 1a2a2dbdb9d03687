/*
 * Dispatches each effect event, sending errors to showError and customize-area requests to the
 * navigation lambda, then marks the event handled.
 */
package com.m3.app.android.feature.onepointdetail.detail

import androidx.compose.runtime.State
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailViewModel.Effect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

internal class EventCollector(
    private val showError: (AppException) -> Unit,
    private val navigateToCustomizeArea: State<(HasDetailUrl) -> Unit>,
) : FlowCollector<ConsumableEvent<Effect>> {
    override suspend fun emit(value: ConsumableEvent<Effect>) {
        // The State's value is read at each emission, so the newest lambda is called.
        when (val effect = value.content) {
            is Effect.Error -> showError(effect.error)
            is Effect.ShowCustomizeArea -> navigateToCustomizeArea.value(effect.customizeAreaNavigatable)
        }
        // Set only after dispatch; if a handler throws, the event stays unhandled.
        value.handled = true
    }
}
