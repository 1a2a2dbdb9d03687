/*
 * Relays unhandled view-model error events to the activity's errorEvent while it is at least
 * STARTED; invoke suspends, restarting collection on each start and cancelling it on stop.
 */
package com.m3.app.android.feature.conference.post_topic

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.m3.app.android.util.ErrorEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class ErrorEventsObserver(private val activity: PostTopicActivity) {
    /**
     * Each event is sent from its own coroutine in lifecycleScope, so collection does not wait on
     * sendEvent.
     */
    private val errorCollector = FlowCollector<ErrorEvent> { event ->
        activity.lifecycleScope.launch {
            activity.errorEvent.sendEvent { event }
        }
    }

    suspend operator fun invoke() {
        activity.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            val scoped = errorCollector
            val viewModel = activity.viewModel
            // Events that were already handled are skipped
            viewModel.errorFlow.filter { !it.handled }.collect(scoped)
        }
    }
}
