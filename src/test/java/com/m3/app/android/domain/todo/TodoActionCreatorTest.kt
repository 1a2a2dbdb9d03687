/*
 * Tests how the to-do action creator turns a failed fetch into store state. A not-found failure
 * ends up as an empty to-do shown as a success. Any other failure is emitted on the store's error
 * events. The creator is built with collaborators that throw if called, so the test also shows
 * that loading a to-do uses only the to-do repository.
 */
package com.m3.app.android.domain.todo

import android.net.Uri
import app.deeplink.DeepLinkDispatcher
import app.result.Resource
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.app.AppUpdateNotice
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.ModalContentDisplaySite
import com.m3.app.android.domain.modal.ModalContent
import com.m3.app.android.domain.modal.ModalContentFetcher
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import todo.EmptyTodoItem
import todo.TodoAdditionalItem
import todo.TodoCompletionItem
import todo.TodoDetail
import todo.TodoListItem

@RunWith(RobolectricTestRunner::class)
class TodoActionCreatorTest {

    /**
     * Fake repository whose fetch always fails with the given error. Its other methods throw, so
     * any call to them fails the test.
     */
    private class FailingRepository(private val error: AppException) : TodoRepository {
        override suspend fun fetchTodoItem(): Result<TodoDetail?> = Result.Failure(error)
        override suspend fun completeTodoItem(todoListItem: TodoListItem): Result<TodoCompletionItem> = error("unused")
        override suspend fun fetchAdditionalTodo(numberOfPlacementId: Long): Result<TodoAdditionalItem> = error("unused")
    }

    /**
     * Builds the creator with throwing app and modal collaborators and a deep link dispatcher made
     * from two empty lists.
     */
    private fun creator(dispatcher: Dispatcher, repository: TodoRepository) =
        TodoActionCreator(dispatcher, UnusedApp, UnusedModal, repository, DeepLinkDispatcher(emptyList(), emptyList()))

    @Test
    fun aMissingTodoLoadsAsEmptyAndOtherFailuresAreErrors() {
        val dispatcher = Dispatcher()
        val store = TodoStore(dispatcher)
        // Waits until two subscribers listen to the dispatcher, so the loaded action reaches the
        // store.
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } } }

        // A not-found failure is not reported as an error. The store receives it as a successful,
        // empty to-do.
        creator(dispatcher, FailingRepository(AppException.Api.NotFound(null))).loadTodoItem()
        val loaded = runBlocking { withTimeout(5_000) { store.uiState.first { it is Resource.Success } } }
        assertEquals(EmptyTodoItem, (loaded as Resource.Success).value)

        val failure = AppException.Unknown("offline")
        val reported = runBlocking {
            withTimeout(5_000) {
                // An UNDISPATCHED start runs the collector at once, up to its first suspension
                // inside first. So it is already subscribed to errorEvents when the load runs, and
                // an emitted error cannot be missed.
                val error = async(start = CoroutineStart.UNDISPATCHED) { store.errorEvents.first() }
                creator(dispatcher, FailingRepository(failure)).loadTodoItem()
                error.await()
            }
        }
        // Any failure other than not-found reaches errorEvents unchanged.
        assertEquals(failure, reported)
    }

    private companion object {
        /**
         * Fetching modal content throws if called, so loading a to-do must never ask for a modal.
         */
        val UnusedModal = object : ModalContentFetcher {
            override suspend fun fetchModalContent(site: ModalContentDisplaySite): Result<ModalContent?> = error("unused")
        }

        /**
         * Every app repository method throws if called, so loading a to-do must not use any of
         * them.
         */
        val UnusedApp = object : AppRepository {
            override suspend fun fetchFromUri(uri: Uri): Result<Uri> = error("unused")
            override suspend fun fetchUpdateInfo(): Result<AppUpdateNotice?> = error("unused")
            override suspend fun fetchByName(name: String): Result<Unit> = error("unused")
            override suspend fun fetchByNameAndUrl(nameUrl: String, deepLinkSourceKey: String): Result<Uri> = error("unused")
        }
    }
}
