/*
 * Carries out one-shot view-model events on MyPageActivity. A DeepLink goes to the activity's
 * deep-link handler, Loading finishes the activity, and Idle navigates to the main screen.
 */
package com.m3.app.android.feature.community.my_page

import com.m3.app.android.navigator.CommonNavigatorImpl
import kotlinx.coroutines.flow.FlowCollector
import ui.Event

class NavigationEventCollector(
    private val activity: MyPageActivity,
) : FlowCollector<Event<MyPageViewModel.Event>> {

    override suspend fun emit(value: Event<MyPageViewModel.Event>) {
        when (val event = value.content) {
            is MyPageViewModel.Event.DeepLink -> {
                val appDeepLink = event.appDeepLink
                val uri = event.uri
                activity.appDeepLinkHandler.handle(activity, appDeepLink, uri)
            }

            MyPageViewModel.Event.Loading -> activity.finish()

            MyPageViewModel.Event.Idle -> (activity.commonNavigator as CommonNavigatorImpl).navigateToMain(
                activity
            )
        }
        // Marking the event handled lets the activity's filter skip it if it is collected again.
        value.handled = true
    }
}
