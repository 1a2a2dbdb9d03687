/*
 * Routes each collected deep-link event: targets with a URI open through the section's navigator,
 * other deep links go to its action creator, then the event is marked handled.
 */
package com.m3.app.android.feature.topcommon.section

import android.content.Context
import com.m3.app.android.domain.deeplink.DeepLink
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

internal class EventCollector(
    private val section: M3TvSection,
    private val context: Context,
) : FlowCollector<Event<DeepLink>> {
    override suspend fun emit(value: Event<DeepLink>) {
        when (val deepLink = value.content) {
            is DeepLink.DeepLinkTarget -> {
                section.commonNavigator.openUri(
                    context = context,
                    uri = deepLink.uri,
                    appName = 2131951664,
                )
            }
            else -> {
                section.deepLinkActionCreator.handle(deepLink, false)
            }
        }
        // Reached after either branch, only when that call returns without throwing.
        value.handled = true
    }
}
