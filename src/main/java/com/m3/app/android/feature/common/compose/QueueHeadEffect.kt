package com.m3.app.android.feature.common.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [block] once for [event], the head of a screen's queue of pending events, in a group keyed
 * on [id], the event's own per-instance id. An equal event queued next (a double tap) has another
 * id, so it gets an effect of its own; [block] receives the event as a parameter, because a block
 * that captured it would be remembered while the captured event stays equal and would run again
 * with the earlier one.
 */
@Composable
fun <E> QueueHeadEffect(event: E, id: Any, block: suspend CoroutineScope.(event: E) -> Unit) {
    key(id) { LaunchedEffect(Unit) { block(event) } }
}
