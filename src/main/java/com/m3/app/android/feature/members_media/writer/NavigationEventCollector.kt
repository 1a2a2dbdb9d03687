/*
 * Carries out one-shot navigation effects from the writer detail view model. Deep-link events go
 * to the activity's deep-link handler, common navigation events open the main screen, and any
 * other content is ignored.
 */
package com.m3.app.android.feature.members_media.writer

import event.Event
import kotlinx.coroutines.flow.FlowCollector

class NavigationEventCollector(
    private val activity: ElvaRexWriterDetailActivity
) : FlowCollector<Event<ElvaRexWriterDetailViewModel.NavigationEvent>> {
    override suspend fun emit(value: Event<ElvaRexWriterDetailViewModel.NavigationEvent>) {
        when (val navigationEvent = value.content) {
            is ElvaRexWriterDetailViewModel.NavigationEvent.DeepLinkEvent -> {
                activity.appDeepLinkHandler.handle(
                    context = activity,
                    appDeepLink = navigationEvent.appDeepLink,
                    uri = navigationEvent.uri
                )
            }

            is ElvaRexWriterDetailViewModel.NavigationEvent.CommonNavigationEvent -> {
                activity.commonNavigator.navigateToMain(context = activity)
            }

            else -> {
                // No op
            }
        }
        // Set after every branch, including ignored content, so the activity's filter drops the
        // event if it is seen again.
        value.handled = true
    }
}
