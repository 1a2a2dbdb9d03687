/*
 * Describes one-shot navigation requests from the latest-topics list, either to a customize area
 * or to a topic URL. Each instance gets a random debugName, so two otherwise equal events can
 * still be told apart.
 */
package com.m3.app.android.feature.lounge.top.latesttopics

import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter

import java.util.UUID

sealed class LatestTopicsNavigationEvent {
    /** イベントごとに一意なID. */
    val debugName: String = UUID.randomUUID().toString()

    data class NavigateToCustomizeArea(
        val customizeAreaNavigatable: CustomizeArea,
    ) : LatestTopicsNavigationEvent()

    data class NavigateToTopic(
        val parameter: LoungeTopicParameter.Url,
    ) : LatestTopicsNavigationEvent()
}
