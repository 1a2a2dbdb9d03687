/*
 * Replaces the adapter's contents with the disease names in list order; an empty list leaves it
 * empty.
 */
package com.m3.app.android.feature.conference.post_topic

import android.widget.ArrayAdapter

import com.m3.app.android.domain.conference.model.ConferenceDisease

suspend fun PostTopicActivitySetupViews27(adapter: ArrayAdapter<String>, diseases: List<ConferenceDisease>) {
    adapter.clear()
    adapter.addAll(diseases.map { d -> d.name })
}
