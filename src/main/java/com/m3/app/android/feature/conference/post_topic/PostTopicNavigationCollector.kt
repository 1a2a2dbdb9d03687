/*
 * Turns the view model's navigation events into actions on PostTopicActivity: starting the image
 * picker, opening a link, or finishing the screen.
 */
package com.m3.app.android.feature.conference.post_topic

import android.content.Intent
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

/**
 * ViewModelからの画面遷移イベントを処理する.
 */
class PostTopicNavigationCollector<T>(
        private val activity: PostTopicActivity
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val event = value as Event<*>
        // Each value is cast to Event, and its content is cast to PostTopicViewModel.Event.
        when (val content = event.content as PostTopicViewModel.Event) {
            is PostTopicViewModel.Event.SelectImage -> {
                activity.pendingImageFile = null
                // The slot index is stored before launching, so the picker result knows which
                // image to fill.
                activity.pendingImageIndex = content.index
                Intent(Intent.ACTION_PICK)
                        .setType("image/*")
                        .let { activity.imagePickerLauncher.launch(it) }
            }
            is PostTopicViewModel.Event.Link -> activity.conferenceNavigator.openUri(
                    activity,
                    content.url,
            )
            is PostTopicViewModel.Event.Finish -> activity.finish()
        }
        // The event is marked as handled after any branch runs.
        event.hasBeenHandled = true
    }
}
