package com.m3.app.android.domain.todo

import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.modal.ModalContent
import todo.TodoAdditionalItem
import todo.TodoDetail

/**
 * What TodoActionCreator dispatches: the todo item loading, loaded (null when there is none) or
 * cleared, an additional todo started, a todo completed, the todo modal content, and failures with
 * the step they happened in.
 */
sealed class TodoAction : Action {
    object LoadTodoItemStartedAction : TodoAction()

    data class TodoItemLoadedAction(val item: TodoDetail?) : TodoAction()

    object ClearTodoItemAction : TodoAction()

    data class AdditionalTodoLoadedAction(val item: TodoAdditionalItem?) : TodoAction()

    object CompleteTodoSucceededAction : TodoAction()

    data class ModalContentLoadedAction(val content: ModalContent) : TodoAction()

    data class TodoErrorAction(
        val error: AppException,
        val location: ErrorLocation,
    ) : TodoAction()

    enum class ErrorLocation {
        LoadItem,
        Completion,
        StartAdditionalTodo,
    }
}
