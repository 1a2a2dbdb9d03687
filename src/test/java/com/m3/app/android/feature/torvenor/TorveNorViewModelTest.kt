/*
 * Runs TorveNorViewModel under Robolectric against a scripted repository and checks its uiState
 * and events for three cases. Each test gets its model from model(), which takes the app's
 * dispatcher, makes a TorveNorStore on it and waits for the store's new subscriptions before
 * wiring the action creator, so no action is dispatched before the store listens. A collector
 * launched in viewModelScope keeps uiState live. onResume starts the fetch, and waitUntil drives
 * the main looper until the expected state or event shows up. FakeRepository hands out its fetch
 * results in order and records every item passed to saveItem.
 */
package com.m3.app.android.feature.torvenor

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.ModalContentDisplaySite
import com.m3.app.android.domain.modal.ModalContent
import com.m3.app.android.domain.modal.ModalContentFetcher
import com.m3.app.android.domain.torvenor.EmptyTorveNorItem
import com.m3.app.android.domain.torvenor.NotEmptyTorveNorItem
import com.m3.app.android.domain.torvenor.TorveNorActionCreator
import com.m3.app.android.domain.torvenor.TorveNorRepository
import com.m3.app.android.domain.torvenor.TorveNorStore
import com.m3.app.shared.feature.eop.TorveNorEopLogger
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The login bonus page's rules: a day with no bonus (404) is an empty page, not an error; getting
 * today's bonus saves it, shows the item fetched again and asks for a review; a failed save keeps
 * the page as it was and queues the error.
 */
@RunWith(RobolectricTestRunner::class)
class TorveNorViewModelTest {

    /**
     * Idles the main looper before each check, so work that coroutines posted there runs between
     * polls. It fails with "timed out" after 30 seconds of wall time and sleeps 20 ms between
     * tries.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /**
     * Only isClearedToday and daysRemaining vary between calls, so the tests tell the first fetch
     * from the refetch by these two fields.
     */
    private fun item(cleared: Boolean, daysRemaining: Int) = NotEmptyTorveNorItem(
        isClearedToday = cleared,
        todayTitle = null,
        todayActionPoint = Point.ActionPoint(5),
        todayButtonTextColorHexString = "#FFFFFF",
        todayButtonBackgroundColorHexString = "#CC103B",
        todayTorveNorCompleteUrl = Uri.parse("https://stub.example/loginBonus/complete"),
        isClearedConsecutive = false,
        consecutiveActionPoint = Point.ActionPoint(30),
        daysRemaining = daysRemaining,
        viewLogUrl = Uri.parse("https://stub.example/log/view"),
        clickLogUrl = Uri.parse("https://stub.example/log/click"),
    )

    /** Answers fetches from [items] one after another (the last one repeats); records saves. */
    private class FakeRepository(
        private val items: List<Result<NotEmptyTorveNorItem>>,
        private val saveResult: Result<Unit> = Result.Success(Unit),
    ) : TorveNorRepository {
        // A CopyOnWriteArrayList lets the test read saved from its own thread while saveItem may
        // append from a coroutine.
        val saved = CopyOnWriteArrayList<NotEmptyTorveNorItem>()
        private var fetches = 0
        // The index is clamped to the last entry. With items [before, after], fetch 1 returns
        // before, and fetch 2 and every later fetch return after.
        override suspend fun fetchItem(): Result<NotEmptyTorveNorItem> = items[minOf(fetches++, items.size - 1)]
        override suspend fun saveItem(item: NotEmptyTorveNorItem): Result<Unit> {
            saved += item
            return saveResult
        }
    }

    /**
     * Always reports no modal content, so no modal takes part in these flows.
     */
    private val noModal = object : ModalContentFetcher {
        override suspend fun fetchModalContent(site: ModalContentDisplaySite): Result<ModalContent?> = Result.Success(null)
    }

    private fun model(repository: TorveNorRepository): TorveNorViewModel {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        // The existing subscribers are counted first, so the wait below counts only those
        // TorveNorStore adds. At least two new ones must appear before the model is built.
        val listeners = dispatcher.events.subscriptionCount.value
        val store = TorveNorStore(dispatcher)
        waitUntil { dispatcher.events.subscriptionCount.value >= listeners + 2 }
        val model = TorveNorViewModel(
            TorveNorEopLogger(component.eopRepositoryProvider.get()),
            store,
            TorveNorActionCreator(dispatcher, repository, noModal),
        )
        // The state is built only while someone collects it, as the page does.
        model.viewModelScope.launch { model.uiState.collect {} }
        return model
    }

    @Test
    fun aDayWithoutBonusShowsTheEmptyPage() {
        // NotFound is the 404 case. The page must end in Success holding EmptyTorveNorItem, not in
        // an error state.
        val model = model(FakeRepository(listOf(Result.Failure(AppException.Api.NotFound(null)))))
        model.onResume()
        waitUntil { model.uiState.value is TorveNorState.Success }
        assertEquals(EmptyTorveNorItem, (model.uiState.value as TorveNorState.Success).torveNorItem)
    }

    @Test
    fun gettingTodaysBonusSavesItAndShowsTheItemFetchedAgain() {
        // daysRemaining goes from 4 to 3 and the cleared flag turns on, so the state after the
        // click can be told apart from the state before it.
        val before = item(cleared = false, daysRemaining = 4)
        val after = item(cleared = true, daysRemaining = 3)
        val repository = FakeRepository(listOf(Result.Success(before), Result.Success(after)))
        val model = model(repository)
        model.onResume()
        waitUntil { (model.uiState.value as? TorveNorState.Success)?.torveNorItem == before }

        // Starts the save of the item now shown, then the refetch.
        model.onClickCompleteTodayTorveNor()

        waitUntil { (model.uiState.value as? TorveNorState.Success)?.torveNorItem == after }
        // Only the item shown at the click is saved, and only once. The item from the second fetch
        // is never saved.
        assertEquals(listOf(before), repository.saved.toList())
        // The indicator must be hidden again once the refetch lands. Only after that are the
        // events checked: exactly one InAppReview and no error.
        waitUntil { !(model.uiState.value as TorveNorState.Success).isCompleteTorveNorIndicatorVisible }
        assertEquals(listOf(TorveNorEvent.InAppReview), model.events.value)
    }

    @Test
    fun aFailedSaveKeepsThePageAndQueuesTheError() {
        val before = item(cleared = false, daysRemaining = 4)
        val failure = AppException.Api.Server(500, null)
        // With a one-item script every fetch returns before, while every save fails with a 500.
        val model = model(FakeRepository(listOf(Result.Success(before)), saveResult = Result.Failure(failure)))
        model.onResume()
        waitUntil { (model.uiState.value as? TorveNorState.Success)?.torveNorItem == before }

        model.onClickCompleteTodayTorveNor()

        waitUntil { model.events.value.any { it is TorveNorEvent.ErrorEvent } }
        // single() also checks that the error was queued exactly once.
        val error = model.events.value.filterIsInstance<TorveNorEvent.ErrorEvent>().single()
        assertEquals(failure, error.exception)
        // The state stays Success with the old item and no indicator, so a failed save neither
        // changes the page nor leaves it loading.
        val state = model.uiState.value as TorveNorState.Success
        assertEquals(before, state.torveNorItem)
        assertFalse(state.isCompleteTorveNorIndicatorVisible)
    }
}
