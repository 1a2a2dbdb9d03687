/*
 * Runs one store through a whole account lifecycle. It selects services, reorders shortcuts,
 * reports a shortcut failure, logs out, and then makes a new selection. Every step is a dispatched
 * action, and the test reads the results back from the store's serviceState and selection flows
 * and from what the fake repository records. Steps must run in order, because each one builds on
 * the state the previous one left.
 */
package com.m3.app.android.domain.service

import app.domain.MedCertificationType
import app.result.Resource
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ServiceStoreTest {

    /**
     * Fake repository with no stored or fetched services, so the store's flows change only through
     * dispatched actions. saved and cleared record the store's writes and are volatile because the
     * test polls them from its own thread.
     */
    private class FakeRepository : ServiceRepository {
        @Volatile var saved: List<M3Service>? = null
        @Volatile var cleared = false
        override suspend fun loadServices(): List<M3Service>? = null
        override suspend fun loadCachedServices(): List<M3Service?> = emptyList()
        override suspend fun fetchServices(): Result<Set<M3Service>> = Result.Success(emptySet())
        override suspend fun saveServices(services: List<M3Service>) { saved = services }
        override suspend fun clearServices() { cleared = true }
    }

    /**
     * Suspends until the flow's value matches and returns that value. A StateFlow hands its
     * current value to first at once, so a state that already matches returns immediately.
     * Otherwise the test fails after 5 seconds.
     */
    private fun <T> StateFlow<T>.await(predicate: (T) -> Boolean): T =
        runBlocking { withTimeout(5_000) { first(predicate) } }

    @Test
    fun selectionKeepsTheGroupsOrderShortcutsPutDefaultsBeforeTheUsersOwnAndLogoutResets() {
        val dispatcher = Dispatcher()
        val repository = FakeRepository()
        val store = ServiceStore(dispatcher, repository)
        // Waits until two subscribers listen to the dispatcher before the first action is sent.
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } } }
        val doctor = MedCertificationType.Doctor

        // The selection is filtered against the doctors' list and takes its order.
        runBlocking { dispatcher.dispatch(ServiceAction.SelectionChanged(listOf(M3Service.QUIZ, M3Service.NEWS, M3Service.TOP), doctor)) }
        val selected = listOf(M3Service.TOP, M3Service.NEWS, M3Service.QUIZ)
        store.serviceState.await { it == Resource.Success(selected) }
        // The store saves the selection after publishing it, so the save is polled separately from
        // the state.
        runBlocking { withTimeout(5_000) { while (repository.saved == null) kotlinx.coroutines.delay(10) } }
        assertEquals(selected, repository.saved)

        // Services the user did not order come first in the default order, then the user's own
        // order; services not available (CAREER) are dropped.
        runBlocking { dispatcher.dispatch(ServiceAction.ShortcutOrderUpdated(listOf(M3Service.QUIZ, M3Service.TOP, M3Service.CAREER), doctor)) }
        // Worked example: of TOP, NEWS and QUIZ, only NEWS is missing from the order QUIZ, TOP,
        // CAREER. So NEWS leads, then QUIZ and TOP follow in the user's order.
        val shortcuts = listOf(M3Service.NEWS, M3Service.QUIZ, M3Service.TOP)
        store.selection.await { it == Resource.Success(shortcuts) }

        // A failure of the shortcut list keeps its last value.
        val failure = AppException.Unknown("offline")
        runBlocking { dispatcher.dispatch(ServiceAction.Error(failure, ServiceAction.ErrorLocation.ShortcutList)) }
        // The error carries the failure together with the last successful shortcut list, so the
        // screen can keep showing it.
        assertEquals(Resource.Error(failure, shortcuts), store.selection.await { it is Resource.Error })

        runBlocking { dispatcher.dispatch(AuthEvent.LogoutEvent.LogoutComplete(previousLoginId = null)) }
        // Logout resets serviceState to Loading. Clearing the repository runs separately, so it is
        // polled afterwards.
        store.serviceState.await { it == Resource.Loading }
        runBlocking { withTimeout(5_000) { while (!repository.cleared) kotlinx.coroutines.delay(10) } }
        assertTrue(repository.cleared)

        // The next account's first selection becomes its shortcuts again.
        runBlocking { dispatcher.dispatch(ServiceAction.SelectionChanged(listOf(M3Service.PHARMACIST_COLUMN), MedCertificationType.Pharmacist)) }
        // Starts the new account with a different certification type and a single service. Its
        // selection becomes the whole shortcut list.
        assertEquals(Resource.Success(listOf(M3Service.PHARMACIST_COLUMN)), store.selection.await { it is Resource.Success })
    }
}
