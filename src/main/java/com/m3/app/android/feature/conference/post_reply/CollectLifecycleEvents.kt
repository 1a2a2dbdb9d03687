/*
 * Runs error-event collection while the activity is at least in the CREATED state.
 */
package com.m3.app.android.feature.conference.post_reply

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

private suspend fun PostReplyActivity.collectLifecycleEvents() = repeatOnLifecycle(Lifecycle.State.CREATED) { collectErrorEvents() }
