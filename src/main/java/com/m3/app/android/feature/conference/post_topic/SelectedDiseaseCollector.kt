/*
 * Forwards each upstream value's selectedDisease downstream, null included; values must be
 * PostTopicViewModel.State or the cast throws ClassCastException.
 */
package com.m3.app.android.feature.conference.post_topic

import com.m3.app.android.domain.conference.model.ConferenceDisease
import com.m3.app.android.feature.conference.posttopic.PostTopicViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedDiseaseCollector<T>(
    private val downstream: FlowCollector<ConferenceDisease?>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        downstream.emit((value as PostTopicViewModel.State).selectedDisease)
    }
}
