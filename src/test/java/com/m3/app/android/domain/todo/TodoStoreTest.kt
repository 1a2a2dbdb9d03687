/*
 * Drives the to-do store directly with dispatched actions, without an action creator. It checks
 * two things: a load error keeps the shown item while reporting the error, and only a completed
 * to-do appears on uiEvents. Each test waits for the store's two dispatcher subscriptions before
 * dispatching. Each also starts its event collector UNDISPATCHED so it subscribes before the
 * action is sent.
 */
package com.m3.app.android.domain.todo

import app.result.Resource
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import todo.EmptyTodoItem

class TodoStoreTest {

    @Test
    fun aFailedReloadKeepsTheShownItemAndReportsTheError() = runBlocking {
        val dispatcher = Dispatcher()
        val store = TodoStore(dispatcher)
        withTimeout(5_000) {
            dispatcher.events.subscriptionCount.first { it >= 2 }
            // A loaded null item is shown as a successful EmptyTodoItem.
            dispatcher.dispatch(TodoAction.TodoItemLoadedAction(null))
            store.uiState.first { it == Resource.Success(EmptyTodoItem) }

            val error = AppException.Unknown("todo failed")
            // Started UNDISPATCHED, so the collector subscribes to errorEvents before the error is
            // dispatched.
            val reported = async(start = CoroutineStart.UNDISPATCHED) { store.errorEvents.first() }
            dispatcher.dispatch(TodoAction.TodoErrorAction(error, TodoAction.ErrorLocation.LoadItem))
            assertSame(error, reported.await())
            // The error state keeps EmptyTodoItem as its last value, so the shown item survives
            // the failed reload.
            assertEquals(Resource.Error(error, EmptyTodoItem), store.uiState.value)
        }
    }

    /**
     * The view model queues each UI event as the completion that closes the to-do screen, so a
     * started additional to-do, which keeps the screen open, is none; the completion that follows
     * it is the first.
     */
    @Test
    fun onlyACompletionIsAUiEvent() = runBlocking {
        val dispatcher = Dispatcher()
        val store = TodoStore(dispatcher)
        withTimeout(5_000) {
            dispatcher.events.subscriptionCount.first { it >= 2 }
            val event = async(start = CoroutineStart.UNDISPATCHED) { store.uiEvents.first() }
            // Dispatched first on purpose: if it counted as a UI event, first would return it and
            // the identity check below would fail.
            dispatcher.dispatch(TodoAction.AdditionalTodoLoadedAction(null))
            dispatcher.dispatch(TodoAction.CompleteTodoSucceededAction)
            assertSame(TodoAction.CompleteTodoSucceededAction, event.await())
        }
    }
}
