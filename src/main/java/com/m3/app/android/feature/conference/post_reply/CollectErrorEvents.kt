/*
 * Shows each not-yet-handled exception event from the view model, then marks it handled.
 */
package com.m3.app.android.feature.conference.post_reply

import com.m3.app.android.util.Event

private suspend fun PostReplyActivity.collectErrorEvents() = viewModel.exceptions.collect(
    FilteringCollector(
        EventCollector<Event<Throwable>>(
            this
        )
    )
)
