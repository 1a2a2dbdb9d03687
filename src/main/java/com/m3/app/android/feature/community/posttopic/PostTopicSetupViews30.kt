/*
 * Runs error collection while the activity is at least CREATED. It cancels collection when the
 * lifecycle drops below that state and restarts it on return.
 */
package com.m3.app.android.feature.community.posttopic

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class PostTopicSetupViews30(
    private val activity: PostTopicActivity,
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED, PostTopicSetupViews30Collect(activity))
    }
}
