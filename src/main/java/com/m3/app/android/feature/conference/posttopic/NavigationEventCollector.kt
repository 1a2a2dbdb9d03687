/*
 * Acts on one view model event per emit through the given activity: SelectImage stores the slot
 * and opens the image picker, OpenLink opens the URL through the activity's navigator, and Finish
 * closes the activity. Every branch ends by marking the event consumed, so it is acted on only
 * once.
 */
package com.m3.app.android.feature.conference.posttopic

import android.content.Intent
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

class NavigationEventCollector(private val activity: PostTopicActivity) :
    FlowCollector<ConsumableEvent<PostTopicViewModel.Event>> {

    override suspend fun emit(consumableEvent: ConsumableEvent<PostTopicViewModel.Event>) {
        when (val event: PostTopicViewModel.Event = consumableEvent.content) {
            is PostTopicViewModel.Event.SelectImage -> {
                val index = event.index
                // The slot is stored before the picker opens because the activity's
                // pickImageLauncher callback reads it to decide which image slot the result fills.
                activity.pendingImageIndex = index
                val intent = Intent("android.intent.action.PICK")
                    .setType("image/*")
                activity.pickImageLauncher.launch(intent)
            }

            is PostTopicViewModel.Event.OpenLink -> {
                activity.conferenceNavigator.openWebPage(activity, event.url)
            }

            is PostTopicViewModel.Event.Finish -> {
                activity.finish()
            }
        }
        consumableEvent.consumed = true
    }
}
