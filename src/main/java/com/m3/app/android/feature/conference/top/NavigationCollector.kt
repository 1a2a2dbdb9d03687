/*
 * Turns each consumable view-model event into a call on one of the fragment's injected navigators,
 * then marks the event handled so the fragment's filter drops it if it is delivered again.
 */
package com.m3.app.android.feature.conference.top

import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

class NavigationCollector(private val fragment: ConferenceTopFragment) : FlowCollector<ConsumableEvent<ConferenceTopViewModel.Event>> {

  override suspend fun emit(value: ConsumableEvent<ConferenceTopViewModel.Event>) {
    // Branches for events that carry data use is checks and read their fields; the other three
    // branches match single objects by equality.
    when (value.content) {
      is ConferenceTopViewModel.Event.CommentList -> {
        val event = value.content
        // The comment list is opened for the event's topic with no specific comment and with the
        // conference top launcher id.
        fragment.conferenceNavigator.openCommentList(
          fragment.requireContext(),
          event.topicId.value,
          commentId = null,
          launcherId = LauncherId.conferenceTop
        )
      }

      ConferenceTopViewModel.Event.PostTopic -> {
        fragment.conferenceNavigator.openPostTopic(fragment.requireContext())
      }

      ConferenceTopViewModel.Event.Search -> {
        fragment.conferenceNavigator.openSearch(fragment.requireContext())
      }

      ConferenceTopViewModel.Event.DiseaseSetting -> {
        fragment.settingsNavigator.initialize(fragment.requireContext())
      }

      is ConferenceTopViewModel.Event.InHouseBanner -> {
        val event = value.content
        fragment.commonNavigator.openCustomizeArea(fragment.requireActivity(), event.inHouseBanner)
      }

      is ConferenceTopViewModel.Event.Ca -> {
        val event = value.content
        fragment.commonNavigator.openCustomizeArea(fragment.requireActivity(), event.ca)
      }
    }
    // handled is set only after the navigator call returns, so an event whose navigation throws
    // stays unhandled.
    value.handled = true
  }
}
