package com.m3.app.android.feature.alrabex.section

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * While the recommended-message section is shown (the owner at least started), opens where a
 * tapped message leads: the store's destinations are dispatched as app deep links, each once.
 */
internal fun LifecycleOwner.recommendedMessageContent(
    scope: CoroutineScope,
    section: RecommendedMessageSection,
    context: Context,
) {
    scope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            section.alraBexStore.sideEffects.collect { event ->
                // An event another collector has already opened is not opened again.
                if (!event.handled) {
                    section.deepLinkActionCreator.dispatchAppDeepLink(event.content, finishActivities = false)
                    event.handled = true
                }
            }
        }
    }
}
