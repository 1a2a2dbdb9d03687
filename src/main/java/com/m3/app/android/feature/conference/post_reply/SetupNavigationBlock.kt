/*
 * Runs navigation-event collection only while the activity is at least STARTED; repeatOnLifecycle
 * cancels it on stop, restarts it on start, and returns once destroyed.
 */
package com.m3.app.android.feature.conference.post_reply

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class SetupNavigationBlock(private val activity: PostReplyActivity) {
  suspend operator fun invoke() = activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
    SetupNavigationEventsBlock(activity)()
  }
}
