/*
 * Turns a to-do store's state into screen state and passes the screen's taps to action creators
 * and loggers. The uiState flow combines the store's state, its modal content and a local
 * isLoading flag. isLoading is set true when a complete or start request goes out, and it is reset
 * to false by each store state emission, error event or modal event. Store events are also queued
 * into items as LoadState entries, which the screen drops through removeEvent. Loading begins in
 * onResume, which runs only while the view model is registered as a lifecycle observer, and
 * onCleared clears the store's to-do item.
 */
package com.m3.app.android.feature.todo

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.todo.TodoActionCreator
import com.m3.app.android.domain.todo.TodoStore
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.TodoEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import eop.EopListItem
import todo.TodoLink
import todo.TodoListItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import app.result.Resource
import todo.EmptyTodoItem
import todo.NotEmptyTodoItem
import app.tracking.keys.TrackingKey

class TodoViewModel(
    internal val todoEopLogger: TodoEopLogger,
    internal val customizeAreaEventLogger: CustomizeAreaLogger,
    private val deepLinkActionCreator: DeepLinkActionCreator,
    internal val todoActionCreator: TodoActionCreator,
    todoStore: TodoStore,
) : ViewModel(), DefaultLifecycleObserver {
    /**
     * Shared busy flag: it blocks repeat taps in onClickComplete and supplies the loading value of
     * Success states.
     */
    internal val isLoading = MutableStateFlow(false)
    /**
     * Recomputed whenever any of the three sources emits; combine waits until each has emitted
     * once, so until then the screen sees the initial Empty. Collection stops 2 ms after the last
     * subscriber leaves and restarts with the next one.
     */
    val uiState: StateFlow<TodoUiState> =
        combine(
            todoStore.uiState,
            todoStore.modalContent,
            isLoading,
        ) { todoUiState, todoModalContent, isLoading ->
            when (todoUiState) {
                Resource.Loading -> {
                    TodoUiState.Loading
                }
                is Resource.Error -> {
                    // An Error from the store is shown as the Empty screen state.
                    TodoUiState.Empty
                }
                is Resource.Success -> {
                    // Success carries the loaded to-do, the modal content and the current busy
                    // flag, which is true, for example, between a complete tap and the store's
                    // next emission.
                    TodoUiState.Success(todoUiState.value, todoModalContent, isLoading)
                }
                is Resource.Refreshing -> {
                    // While refreshing, keeps the previous content visible with loading forced
                    // true; with no previous value the screen shows Loading.
                    todoUiState.previousValue?.let {
                        // Refreshing also maps to Success, so taps that read a Success state, such
                        // as starting the additional to-do, still work during a refresh.
                        TodoUiState.Success(it, todoModalContent, true)
                    } ?: TodoUiState.Loading
                }
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(2),
            initialValue = TodoUiState.Empty,
        )

    /**
     * Pending one-off events for the screen; the store event flows below append entries, and
     * removeEvent takes them out.
     */
    val items: MutableStateFlow<List<LoadState>> = MutableStateFlow(emptyList())

    init {
        // Any new store state ends a pending request, whatever kind of state it is.
        todoStore.uiState.onEach { todoUiState ->
            isLoading.value = false
            when (todoUiState) {
                is Resource.Error -> {
                }
                Resource.Loading -> {
                }
                is Resource.Refreshing -> {
                }
                is Resource.Success -> {
                    // Display logging runs on each Success emission, so every reload logs the
                    // display again.
                    when (val todoItem = todoUiState.value) {
                        EmptyTodoItem -> {
                            // NOP
                        }
                        is NotEmptyTodoItem -> {
                            val listItems =
                                todoItem.listItems.map {
                                    EopListItem(
                                        listItemId = it.listItemId,
                                        customizeAreaGroupId = it.customizeAreaGroupId,
                                        eopServiceText = it.eopServiceText,
                                    )
                                }
                            todoEopLogger.send(
                                service = EopService.Todo,
                                action = EopAction.Display,
                                page = TrackingKey.TodoKey,
                                contents = "default",
                                extras = EopLogger.buildTodoParams(listItems),
                            )
                            todoItem.additionalItem?.let {
                                val listItems =
                                    it.listItems.map {
                                        EopListItem(
                                            listItemId = it.listItemId,
                                            customizeAreaGroupId = it.customizeAreaGroupId,
                                            eopServiceText = it.eopServiceText,
                                        )
                                    }
                                todoEopLogger.send(
                                    service = EopService.Todo,
                                    action = EopAction.Display,
                                    page = TrackingKey.TodoKey,
                                    contents = "todo_okawari",
                                    extras = EopLogger.buildTodoParams(listItems),
                                )
                            }
                        }
                    }
                }
            }
        }.launchIn(viewModelScope)

        // Each UI event appends an Empty entry, whatever the event holds.
        todoStore.uiEvents.onEach {
            items.update { items ->
                items + LoadState.Empty()
            }
        }.launchIn(viewModelScope)

        // Store errors end the pending request and queue an Error entry for the screen.
        todoStore.errorEvents.onEach { todoUiError ->
            isLoading.value = false
            items.update { items -> items + LoadState.Error(todoUiError) }
        }.launchIn(viewModelScope)

        // Modal events are handled like errors: they clear the busy flag and queue an Error entry.
        todoStore.modalEvents
            .onEach { error ->
                isLoading.value = false
                items.update { items ->
                    items + LoadState.Error(error)
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Clears the store's to-do item when the view model is destroyed.
     */
    override fun onCleared() {
        todoActionCreator.clearTodoItem()
    }

    /**
     * Removes every queued entry whose description equals the given one, so entries with equal
     * descriptions are removed together; an event with no match leaves the list unchanged.
     */
    fun removeEvent(event: LoadState) {
        items.update { items ->
            items.filter {
                it.description != event.description
            }
        }
    }

    /**
     * Runs on each resume, so returning to the screen reloads the to-do and the modal content and
     * logs a page view.
     */
    override fun onResume(owner: LifecycleOwner) {
        todoActionCreator.loadTodoItem()
        todoActionCreator.loadModalContent()

        todoEopLogger.sendSimple(
            service = EopService.Todo,
            action = EopAction.PageView,
            page = TrackingKey.TodoKey,
            contents = "default",
        )
    }

    /** Completes a to-do row (main or additional); a tap while a request runs is ignored. */
    fun onClickComplete(item: TodoListItem) {
        if (!isLoading.value) {
            isLoading.value = true
            // The click is logged before the request is sent, and only for taps that are not
            // ignored.
            customizeAreaEventLogger.logClick(item)
            todoActionCreator.completeTodo(item)
        }
    }

    /** A tap on a row's link is logged as a click of that row. */
    fun onClickLinkItem(item: TodoListItem) {
        customizeAreaEventLogger.logClick(item)
    }

    /** Opens a row's link where the app's deep links lead. */
    fun onClickLink(link: TodoLink) {
        deepLinkActionCreator.dispatchUri(link.url, false, true)
    }

    /** Starts the additional to-do list of the shown to-do. */
    fun onClickStartAdditionalTodo() {
        // Does nothing unless the current state is a Success that holds a non-empty to-do.
        val todoItem = (uiState.value as? TodoUiState.Success)?.todoItem as? NotEmptyTodoItem ?: return
        isLoading.value = true
        // The busy flag stays true until the store emits a new state, an error or a modal event.
        todoActionCreator.startAdditionalTodo(todoItem.todoId.value)
    }
}
