/*
 * Holds the current trivia detail as a read-only state flow, updated from actions observed on the
 * dispatcher. Load and a completed logout reset it to loading, Loaded stores the detail, and a
 * detail error keeps the exception together with the prior state's value. Both collectors are
 * launched in GlobalScope at construction and are never cancelled here.
 */
package com.m3.app.android.domain.trivia

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.result.Resource

class TriviaStore(
    dispatcher: Dispatcher,
) {
    /**
     * Starts as Loading, so readers see loading until the first Loaded action arrives.
     */
    private val state = MutableStateFlow<Resource<TriviaDetailItem>>(Resource.Loading)
    val stateFlow = state.asStateFlow()

    init {
        dispatcher.observe<TriviaAction>()
            .onEach { action ->
                when (action) {
                    TriviaAction.Load -> {
                        state.value = Resource.Loading
                    }
                    is TriviaAction.Error -> when (action.location) {
                        TriviaAction.ErrorLocation.Detail -> {
                            // The value carried into the error is read from the same state that
                            // the update replaces.
                            state.update { current ->
                                val previous = current.valueOrNull
                                Resource.Error(action.exception, previous)
                            }
                        }
                    }
                    is TriviaAction.Loaded -> {
                        state.value = Resource.Success(action.detail)
                    }
                }
            }
            .launchIn(scope = GlobalScope)

        // Reset to the loading state after logout.
        dispatcher.observe<AuthEvent.LogoutEvent.LogoutComplete>()
            .onEach { state.value = Resource.Loading }
            .launchIn(scope = GlobalScope)
    }
}
