package com.m3.app.android.domain.todo

import com.m3.app.android.feature.todo.TodoUiState

import app.result.Resource
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.m3.app.android.domain.auth.AuthEvent

@OptIn(DelicateCoroutinesApi::class)
class TodoStore(dispatcher: Dispatcher) {

    /**
     * Stays Loading until a handler sets a value.
     */
    val uiState: MutableStateFlow<Resource<TodoUiState>> =
        MutableStateFlow(Resource.Loading)
    /**
     * These shared flows are built with no replay, so a collector only sees events emitted after
     * it subscribes; they are exposed as read-only SharedFlow.
     */
    val uiEvents: SharedFlow<TodoAction> =
        MutableSharedFlow()
    val modalContent: MutableStateFlow<ModalContent?> = MutableStateFlow(null)
    val modalEvents: SharedFlow<ModalAction> = MutableSharedFlow()
    val errorEvents: SharedFlow<TodoErrorEvent> = MutableSharedFlow()

    /**
     * Both subscriptions run in GlobalScope, so they last as long as the process and are never
     * cancelled with the store.
     */
    init {
        val scope = GlobalScope

        dispatcher.observe<TodoAction>()
            .onEach(::todoActionHandler)
            .launchIn(scope)

        dispatcher.observe<AuthEvent.LoginEvent.AuthFinishedEvent>()
            .onEach(::todoLoginHandler)
            .launchIn(scope)
    }

    private fun todoActionHandler(action: TodoAction) {
    }

    private fun todoLoginHandler(event: AuthEvent.LoginEvent.AuthFinishedEvent) {
    }
}
