/*
 * Routes the view model's error events to an ErrorEventCollector bound to this activity.
 */
package com.m3.app.android.feature.conference.posttopic

import com.m3.app.android.feature.common.ext.collectEvent

internal suspend fun PostTopicActivity.collectErrorsSuspend() {
    viewModel.errors.collectEvent(ErrorEventCollector(this))
}
