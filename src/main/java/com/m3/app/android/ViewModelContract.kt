package com.m3.app.android

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * A screen's view model as its screen sees it: the state it draws, the one-off effects it
 * handles once, and the actions the user's input sends.
 */
interface ViewModelContract<ACTION, EFFECT, STATE> {
    val state: StateFlow<STATE>

    val effects: Flow<ConsumableEvent<EFFECT>>

    fun onEvent(event: ACTION)
}
