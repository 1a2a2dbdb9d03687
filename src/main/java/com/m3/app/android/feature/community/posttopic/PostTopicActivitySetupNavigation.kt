/*
 * Turns view-model events into navigation on the activity, collecting only while its lifecycle is
 * at least started.
 */
package com.m3.app.android.feature.community.posttopic

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class PostTopicActivitySetupNavigation(
    private val activity: PostTopicActivity
){
    suspend operator fun CoroutineScope.invoke() = with(activity) {
        // Collection is cancelled when the activity drops below STARTED and begins again on
        // return.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.events.collect { event ->
                when(event) {
                    PostTopicEvent.GoBack -> navigator.goBack()
                }
            }
        }
    }
}
