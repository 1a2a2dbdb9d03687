package com.m3.app.android.domain.todo

import app.result.DispatchingUseCase
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.ModalContentDisplaySite
import com.m3.app.android.domain.deeplink.DeepLinkAction
import com.m3.app.android.domain.modal.ModalContentFetcher
import com.m3.app.android.domain.todo.TodoAction.AdditionalTodoLoadedAction
import com.m3.app.android.domain.todo.TodoAction.ClearTodoItemAction
import com.m3.app.android.domain.todo.TodoAction.CompleteTodoSucceededAction
import com.m3.app.android.domain.todo.TodoAction.ErrorLocation
import com.m3.app.android.domain.todo.TodoAction.LoadTodoItemStartedAction
import com.m3.app.android.domain.todo.TodoAction.ModalContentLoadedAction
import com.m3.app.android.domain.todo.TodoAction.TodoErrorAction
import com.m3.app.android.domain.todo.TodoAction.TodoItemLoadedAction
import com.m3.app.android.domain.util.Dispatcher
import app.deeplink.DeepLinkDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber
import todo.EmptyTodoItem
import todo.TodoListItem
import app.result.Action

@OptIn(DelicateCoroutinesApi::class)
class TodoActionCreator(
    dispatcher: Dispatcher,
    private val appRepository: AppRepository,
    private val modalContentRepository: ModalContentFetcher,
    private val todoRepository: TodoRepository,
    private val entireDeepLinkParser: DeepLinkDispatcher,
) : DispatchingUseCase<Action>(dispatcher) {

    /**
     * Jobs launched here are not tied to any lifecycle, so they keep running after the caller is
     * gone.
     */
    private val coroutineScope: CoroutineScope = GlobalScope

    /**
     * UI上のTodoItemを破棄する
     */
    fun clearTodoItem() {
        coroutineScope.launch {
            execute(ClearTodoItemAction)
        }
    }

    /**
     * Todo を完了する
     */
    fun completeTodo(item: TodoListItem) {
        coroutineScope.launch {
            try {
                // A failed Result surfaces here as a thrown exception, and only an AppException is
                // caught by the handler at the end.
                val completion = todoRepository.completeTodoItem(item).getOrThrow()

                val deepLink = appRepository
                    .fetchByNameAndUrl(
                        completion.destinationUrl.toString(),
                        "todo",
                    )
                    .getOrThrow()

                // If parsing yields null, a Completion error is sent and the coroutine ends, so
                // neither the navigation nor the success action goes out.
                val deepLinkAction = entireDeepLinkParser.parse(deepLink) ?: run {
                    execute(
                        TodoErrorAction(
                            error = AppException.Unknown("Failed to parse deepLink. uri:$deepLink"),
                            location = ErrorLocation.Completion,
                        )
                    )
                    return@launch
                }

                execute(
                    DeepLinkAction.Dispatch(
                        appDeepLink = deepLinkAction,
                        uri = null,
                    )
                )

                execute(CompleteTodoSucceededAction)
            } catch (e: AppException) {
                execute(TodoErrorAction(e, ErrorLocation.Completion))
            }
        }
    }

    /**
     * A success that carries null content dispatches nothing.
     */
    fun loadModalContent() {
        coroutineScope.launch {
            val result = modalContentRepository.fetchModalContent(ModalContentDisplaySite.ModalTodoAndTorveNor)
            if (result is Result.Success) {
                result.getOrNull()?.let {
                    execute(ModalContentLoadedAction(it))
                }
            }
            if (result is Result.Failure) {
                // TODO レポートUseCaseを挟む
                Timber.e(result.cause)
            }
        }
    }

    fun loadTodoItem() {
        coroutineScope.launch {
            // The started action goes out before the fetch, so the store switches to Refreshing
            // and keeps showing the previous item while it waits.
            execute(LoadTodoItemStartedAction)
            val result = todoRepository.fetchTodoItem()
            if (result is Result.Success) {
                execute(TodoItemLoadedAction(result.getOrNull()))
            }
            if (result is Result.Failure) {
                when (val err = result.cause) {
                    is AppException.Api.NotFound -> {
                        // NotFound の場合は空のデータを「成功」扱いにする
                        execute(TodoItemLoadedAction(EmptyTodoItem))
                    }

                    else -> execute(TodoErrorAction(err, ErrorLocation.LoadItem))
                }
            }
        }
    }

    fun startAdditionalTodo(todoId: Long) {
        coroutineScope.launch {
            val result = todoRepository.fetchAdditionalTodo(todoId)
            if (result is Result.Success) {
                execute(AdditionalTodoLoadedAction(result.getOrNull()))
            } else if (result is Result.Failure) {
                execute(TodoErrorAction(result.cause, location = ErrorLocation.StartAdditionalTodo))
            }
        }
    }
}
