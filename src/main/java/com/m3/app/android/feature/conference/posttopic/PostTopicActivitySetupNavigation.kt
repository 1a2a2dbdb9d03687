/*
 * Collects view-model events only while the activity is started, passing unhandled events on to
 * NavigationEventCollector.
 */
package com.m3.app.android.feature.conference.posttopic

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/*
 * ナビゲーションの初期化.
 */
private suspend fun PostTopicActivity.setupNavigation() {
    // Collection is cancelled when the activity drops below STARTED and restarts when it returns.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.event.collect(UnhandledEventCollector(NavigationEventCollector(this@setupNavigation)))
    }
}
