package com.m3.app.android

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * A view model of one-way data flow: the screen sends [E] events to [onEvent], draws the [S] state
 * of [state], and acts once on each [F] effect of [effects].
 */
interface UnidirectionalViewModel<E, S, F> {
    val state: StateFlow<S>
    val effects: Flow<ConsumableEvent<F>>
    fun onEvent(event: E)
}
