/*
 * Turns a deep link event from the discover detail flow into navigation. It clears the view
 * model's loading flag, then either queues a WebView action for the screen or hands the
 * destination to the deep link dispatcher. Finally it marks the event handled.
 */
package com.m3.app.android.feature.discover.top

import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class DeepLinkEventCollector(private val viewModel: DiscoverTopViewModel) : FlowCollector<ConsumableEvent<DeepLinkDestination>> {
    override suspend fun emit(value: ConsumableEvent<DeepLinkDestination>) {
        val destination = value.content
        viewModel.isLoading.value = false
        when (destination) {
            is DeepLinkDestination.WebView -> {
                // WebView destinations are opened by the screen itself rather than by the
                // dispatcher.
                viewModel.events.update { eventList ->
                    eventList + DiscoverTopAction.NavigateToWebView(destination)
                }
            }
            else -> {
                viewModel.deepLinkActionCreator.dispatchAppDeepLink(appDeepLink = destination, finishActivities = false)
            }
        }

        // The flag is set only after either branch has run, so an event delivered to
        // UnhandledEventCollector again afterwards is skipped.
        value.handled = true
    }
}
