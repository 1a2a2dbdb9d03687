/*
 * Drives ContentsStore only through actions sent on a shared Dispatcher and checks what its flows
 * publish: the loading and refreshing flags, the error flow, select requests built from tab clicks
 * and tab deep links, and modal contents cleared by a logout event. Each test builds a fresh
 * Dispatcher and store, waits until the store has subscribed, dispatches, then awaits the expected
 * value with first under a five-second timeout. If an expected value never appears, the test fails
 * with a timeout instead of hanging.
 */
package com.m3.app.android.domain.contents

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.deeplink.DeepLinkAction
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class ContentsStoreTest {

    /** Store first, then wait until all of its observers listen, so no action is missed. */
    private fun storeOn(dispatcher: Dispatcher): ContentsStore = ContentsStore(dispatcher).also {
        // Ten is the least number of subscriptions this test expects the store to open when it is
        // built; if it opens fewer, building the store here fails with a timeout after five
        // seconds.
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 10 } } }
    }

    @Test
    fun loadingRunsFromTheReloadToTheEndOfAllLoads() = runBlocking {
        val dispatcher = Dispatcher()
        val store = storeOn(dispatcher)
        withTimeout(5_000) {
            dispatcher.dispatch(ContentsAction.ReloadAction)
            // isRefreshing is awaited before LoadsFinished is sent, so the end-of-load action
            // cannot arrive ahead of the reload it closes.
            store.isRefreshing.first { it }
            dispatcher.dispatch(ContentsAction.LoadsFinished)
            store.isLoading.first { !it }
        }
        assertFalse(store.loading.value)
    }

    @Test
    fun aFailedLoadIsReportedAsAnError() = runBlocking {
        val dispatcher = Dispatcher()
        val store = storeOn(dispatcher)
        val error = AppException.Unknown("load failed")
        // UNDISPATCHED starts collecting errors before the next line dispatches, so the error
        // cannot be emitted before anyone collects it.
        val received = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5_000) { store.errors.first() } }
        dispatcher.dispatch(ContentsAction.LoadFailed(error))
        assertSame(error, received.await())
    }

    @Test
    fun tabClicksAndTabDeepLinksBecomeSelectRequestsOtherLinksDoNot() = runBlocking {
        val dispatcher = Dispatcher()
        val store = storeOn(dispatcher)
        withTimeout(5_000) {
            dispatcher.dispatch(ContentsAction.ClickAction(M3Service.NEWS, 3, true))
            store.selectRequests.first { it.content == SwitchCategory(M3Service.NEWS, 3, true) }

            dispatcher.dispatch(DeepLinkAction.Dispatch(DeepLinkDestination.Home.DailyMission, null))
            // This tab link comes right after a DailyMission link that is not a tab; a null
            // sub-index should map to SwitchCategory(TOP, null, false).
            dispatcher.dispatch(DeepLinkAction.Dispatch(DeepLinkDestination.Tab(M3Service.TOP, null), null))
            store.selectRequests.first { it.content == SwitchCategory(M3Service.TOP, null, false) }
        }
        assertEquals(1, store.selectRequests.replayCache.size)
    }

    @Test
    fun modalsAreKeptUntilAnAuthEventClearsThem() = runBlocking {
        val dispatcher = Dispatcher()
        val store = storeOn(dispatcher)
        withTimeout(5_000) {
            dispatcher.dispatch(ContentsAction.ModalsChanged(emptyList()))
            store.modalContents.first { it == emptyList<Any>() }
            // LogoutComplete, here with a null previous login id, should return modal contents
            // from an empty list to null.
            dispatcher.dispatch(AuthEvent.LogoutEvent.LogoutComplete(null))
            store.modalContents.first { it == null }
        }
        assertNull(store.modalContents.value)
    }
}
