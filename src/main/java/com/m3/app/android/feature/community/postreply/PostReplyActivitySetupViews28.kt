/*
 * Hands a new PostReplyActivitySetupViews28Block, which collects the view model's error events, to
 * RepeatOnLifecycleKt.b together with the activity.
 */
package com.m3.app.android.feature.community.postreply

import androidx.lifecycle.RepeatOnLifecycleKt
import kotlinx.coroutines.CoroutineScope

class PostReplyActivitySetupViews28(private val activity: PostReplyActivity) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        val block = PostReplyActivitySetupViews28Block(activity)
        RepeatOnLifecycleKt.b(activity, block)
    }
}
