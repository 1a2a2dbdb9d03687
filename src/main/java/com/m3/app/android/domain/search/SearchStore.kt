/*
 * Exposes search state as read-only flows over private mutable ones: results, saved conditions as
 * history, and the last error. On construction it subscribes to the dispatcher in GlobalScope,
 * forwarding each SearchAction to the actions flow and resetting results, history and error once a
 * logout completes.
 */
package com.m3.app.android.domain.search

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.search.model.SearchCondition
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SearchStore(dispatcher: Dispatcher){
    private val _results = MutableStateFlow<List<SearchResult>>(emptyList())
    val results: StateFlow<List<SearchResult>> = _results.asStateFlow()

    private val _history = MutableStateFlow<List<SearchCondition>>(emptyList())
    val history: StateFlow<List<SearchCondition>> = _history.asStateFlow()

    private val _error = MutableStateFlow<Exception?>(null)
    val error: StateFlow<Exception?> = _error.asStateFlow()

    /**
     * With replay 0, a collector that subscribes late misses every event emitted before it joined.
     */
    private val _events = MutableSharedFlow<SearchEvent>(replay = 0)
    val events: SharedFlow<SearchEvent> = _events.asSharedFlow()

    /**
     * No buffer, so emit suspends until all current subscribers take the action; with none
     * subscribed, the action is dropped.
     */
    private val _actions = MutableSharedFlow<SearchAction>()
    val actions: SharedFlow<SearchAction> = _actions.asSharedFlow()

    init {
        // These collections live for the whole process, not for this store.
        val globalScope = GlobalScope
        dispatcher.on(SearchAction::class)
            .onEach { action -> _actions.emit(action) }
            .launchIn(globalScope)
        dispatcher.on(AuthEvent.Logout.Completed::class)
            .onEach {
                // Logout resets every state flow to its initial value.
                _results.value = emptyList()
                _history.value = emptyList()
                _error.value = null
            }
            .launchIn(globalScope)
    }
}
