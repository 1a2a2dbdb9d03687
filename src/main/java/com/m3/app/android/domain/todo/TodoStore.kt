package com.m3.app.android.domain.todo

import app.result.Resource
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.modal.ModalContent
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import todo.EmptyTodoItem
import todo.NotEmptyTodoItem
import todo.TodoDetail

@OptIn(DelicateCoroutinesApi::class)
class TodoStore(dispatcher: Dispatcher) {

    /**
     * Starts as Loading, and a clear or a logout returns it to Loading.
     */
    val uiState: MutableStateFlow<Resource<TodoDetail>> =
        MutableStateFlow(Resource.Loading)
    private val mutableUiEvents = MutableSharedFlow<TodoAction>()
    val uiEvents: SharedFlow<TodoAction> = mutableUiEvents
    val modalContent: MutableStateFlow<ModalContent?> = MutableStateFlow(null)
    val modalEvents: SharedFlow<AppException> = MutableSharedFlow()
    private val mutableErrorEvents = MutableSharedFlow<AppException>()
    val errorEvents: SharedFlow<AppException> = mutableErrorEvents

    init {
        val scope = GlobalScope

        dispatcher.observe<TodoAction>()
            .onEach(::todoActionHandler)
            .launchIn(scope)

        dispatcher.observe<AuthEvent.LogoutEvent.LogoutComplete>()
            .onEach(::todoLoginHandler)
            .launchIn(scope)
    }

    private suspend fun todoActionHandler(action: TodoAction) {
        when (action) {
            // Refreshing carries the current value, so the old item stays visible during a reload.
            TodoAction.LoadTodoItemStartedAction ->
                uiState.value = Resource.Refreshing(uiState.value.valueOrNull)
            is TodoAction.TodoItemLoadedAction ->
                uiState.value = Resource.Success(action.item ?: EmptyTodoItem)
            // Resets both flows to their initial values.
            TodoAction.ClearTodoItemAction -> {
                uiState.value = Resource.Loading
                modalContent.value = null
            }
            is TodoAction.AdditionalTodoLoadedAction -> {
                // The started additional todo joins the shown item; the new state clears the view
                // model's loading flag, and the screen stays open. It is no UI event: the view
                // model queues every UI event as the completion that closes the screen.
                val item = uiState.value.valueOrNull
                // The additional item is dropped unless a non-empty item is currently shown;
                // otherwise the item is rebuilt with the same fields and action.item in the last
                // slot.
                if (item is NotEmptyTodoItem) {
                    uiState.value = Resource.Success(
                        NotEmptyTodoItem(
                            item.todoId,
                            item.targetDate,
                            item.appealText,
                            item.listItems,
                            item.maxActionPoint,
                            action.item,
                        ),
                    )
                }
            }
            // With no buffer, emit waits until the current collectors take the event, which holds
            // up the handling of later actions.
            TodoAction.CompleteTodoSucceededAction -> mutableUiEvents.emit(action)
            is TodoAction.ModalContentLoadedAction -> modalContent.value = action.content
            is TodoAction.TodoErrorAction -> {
                // Completion and StartAdditionalTodo errors leave the shown content unchanged and
                // are reported only through errorEvents.
                if (action.location == TodoAction.ErrorLocation.LoadItem) {
                    uiState.value = Resource.Error(action.error, uiState.value.valueOrNull)
                }
                mutableErrorEvents.emit(action.error)
            }
        }
    }

    /**
     * Logging out clears the state in the same way as ClearTodoItemAction.
     */
    private fun todoLoginHandler(event: AuthEvent.LogoutEvent.LogoutComplete) {
        uiState.value = Resource.Loading
        modalContent.value = null
    }
}
