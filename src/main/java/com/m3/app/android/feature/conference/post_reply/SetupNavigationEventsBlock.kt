/*
 * Passes the view model's events to collectEvent with an EventCollector built around this
 * activity.
 */
package com.m3.app.android.feature.conference.post_reply

internal class SetupNavigationEventsBlock(private val activity: PostReplyActivity) {
  suspend operator fun invoke() = activity.viewModel.events.collectEvent(EventCollector(activity))
}
