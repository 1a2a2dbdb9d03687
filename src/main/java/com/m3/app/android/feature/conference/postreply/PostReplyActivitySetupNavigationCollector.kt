/*
 * Turns each UI event into an action on the activity. An image request records the target slot and
 * opens the system picker for any image type, a link opens through the navigator, and a dismissal
 * finishes the activity. Each event is marked handled once its action is done.
 */
package com.m3.app.android.feature.conference.postreply

import android.content.Intent
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

class PostReplyActivitySetupNavigationCollector(private val activity: PostReplyActivity) :
    FlowCollector<ConsumableEvent<PostReplyViewModel.UiEvent>> {
    override suspend fun emit(value: ConsumableEvent<PostReplyViewModel.UiEvent>) {
        when (val content = value.content) {
            is PostReplyViewModel.UiEvent.SelectImage -> {
                // Set before launching, so the slot is already recorded when the picker result
                // comes back.
                activity.pendingImageIndex = content.index
                val intent = Intent(Intent.ACTION_PICK).apply {
                    type = "image/*"
                }
                activity.imagePickerLauncher.launch(intent)
            }

            is PostReplyViewModel.UiEvent.Link -> {
                activity.conferenceNavigator.openWebPage(
                    activity, content.url
                )
            }

            is PostReplyViewModel.UiEvent.Dismiss -> activity.finish()
        }
        // Marked only after the action returns; if the launch or the navigation throws, the event
        // stays unhandled.
        value.handled = true
    }
}
