/*
 * Forwards each upstream value's isSubscriptionChecked flag downstream; values must be
 * PostTopicViewModel.State or the cast throws ClassCastException.
 */
package com.m3.app.android.feature.conference.post_topic

import com.m3.app.android.feature.conference.posttopic.PostTopicViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class SubscriptionCheckedCollector<T>(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        downstream.emit((value as PostTopicViewModel.State).isSubscriptionChecked)
    }
}
