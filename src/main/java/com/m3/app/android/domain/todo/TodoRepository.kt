package com.m3.app.android.domain.todo

import com.m3.app.android.domain.common.Result
import todo.TodoAdditionalItem
import todo.TodoCompletionItem
import todo.TodoDetail
import todo.TodoListItem

/**
 * Every call reports its outcome as a Result instead of throwing, and the caller branches on
 * Success or Failure.
 */
interface TodoRepository {
    /**
     * A success may carry null, which callers pass on unchanged.
     */
    suspend fun fetchTodoItem(): Result<TodoDetail?>
    suspend fun completeTodoItem(todoListItem: TodoListItem): Result<TodoCompletionItem>
    suspend fun fetchAdditionalTodo(numberOfPlacementId: Long): Result<TodoAdditionalItem>
}
