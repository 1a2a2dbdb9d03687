package com.m3.app.android.infra.repository

import app.api.TodoApi
import app.core.createCache
import app.core.toAppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.TodoDisplaySite
import com.m3.app.android.domain.todo.TodoRepository
import com.m3.app.android.domain.todo.model.TodoId
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.impl.extensions.get
import todo.TodoDetail
import todo.TodoAdditionalItem
import todo.TodoCompletionItem
import todo.TodoListItem
import java.util.concurrent.CancellationException

/**
 * TodoRepository の実装クラス.
 *
 * @property todoService TODO 関連の API サービス.
 */
internal class TodoRepositoryImpl(
    private val todoService: TodoApi,
) : TodoRepository {

    private val startAdditionalItemStore: Store<TodoId, TodoAdditionalItem> by createCache { todoId: TodoId ->
        todoService.addAdditionalToDo(
            todoId = todoId.value,
            parentDisplaySite = TodoDisplaySite.TodoParent.value,
            additionalDisplaySite = TodoDisplaySite.TodoAdditional.value,
        ).toDomain()
    }

    /**
     * TODO の追加項目を取得する.
     *
     * @param numberOfPlacementId TODO ID.
     * @return 成功時は [Result.Success], 失敗時は [Result.Failure].
     */
    override suspend fun fetchAdditionalTodo(numberOfPlacementId: Long): Result<TodoAdditionalItem> = try {
        Result.Success(startAdditionalItemStore.get(TodoId(numberOfPlacementId)))
    } catch (e: CancellationException) {
        // Rethrown before the Throwable branch so coroutine cancellation keeps propagating instead
        // of becoming a Result.Failure. Swapping the two catch clauses would swallow it.
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    /**
     * TODO項目を取得する.
     *
     * @return 成功時は [Result.Success], 失敗時は [Result.Failure].
     */
    override suspend fun fetchTodoItem(): Result<TodoDetail?> = try {
        Result.Success(
            todoService.getTodo(
                parentDisplaySite = TodoDisplaySite.TodoParent.value,
                childDisplaySite = TodoDisplaySite.TodoChild.value,
                additionalDisplaySite = TodoDisplaySite.TodoAdditional.value,
            ).toTodoItem()
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    /**
     * TODO項目を完了する.
     *
     * @param todoListItem TODO項目.
     * @return 成功時は [Result.Success], 失敗時は [Result.Failure].
     */
    override suspend fun completeTodoItem(todoListItem: TodoListItem): Result<TodoCompletionItem> = try {
        todoService.markDone(
            cppGroupId = todoListItem.customizeAreaGroupId.value,
            displaySite = todoListItem.completionDisplaySite,
            todoDetailId = todoListItem.completionId.value,
        ).let {
            Result.Success(
                TodoCompletionItem(
                    destinationUrl = it.todoUrl,
                )
            )
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Any API or mapping error ends up here as an app exception inside Result.Failure.
        Result.Failure(e.toAppException())
    }
}
