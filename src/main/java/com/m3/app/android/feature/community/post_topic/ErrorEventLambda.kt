/*
 * Collects view model errors and hands only events not yet handled to a new ErrorEventCollector.
 */
package com.m3.app.android.feature.community.post_topic

import kotlinx.coroutines.flow.collect

private suspend fun PostTopicActivity.errorEventLambda() {
    viewModel.errors.collect { event ->
        if (event.handled) return@collect
        ErrorEventCollector(this).emit(event)
    }
}
