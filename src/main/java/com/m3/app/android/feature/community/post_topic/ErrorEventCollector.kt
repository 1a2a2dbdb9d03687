/*
 * Passes an error event's throwable to handleError along with a callback that logs a tap event,
 * then marks the event handled.
 */
package com.m3.app.android.feature.community.post_topic

import com.m3.app.android.domain.eop.EopEvent
import kotlinx.coroutines.flow.FlowCollector
import pc.handleError
import ui.Event

class ErrorEventCollector(
    private val activity: PostTopicActivity
) : FlowCollector<Event<Throwable>> {

    override suspend fun emit(value: Event<Throwable>) {
        with(activity) {
            val event = value
            handleError(
                event.value,
                {
                    viewModel.eopLogger.sendEvent(
                        EopEvent.TAP,
                        "m3comapp_4_7",
                        "popup_community_error"
                    )
                }
            )
            // Marking it handled makes ErrorEventLambda skip this event if it is collected again.
            event.handled = true
        }
    }
}
