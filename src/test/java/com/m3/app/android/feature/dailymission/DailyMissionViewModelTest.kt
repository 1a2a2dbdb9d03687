/*
 * Builds a DailyMissionViewModel over the application's real dispatcher and store. It swaps in a
 * fake repository that records every mission it is asked to achieve, and a modal fetcher that
 * answers with no content. The test waits for the new store to subscribe to the dispatcher's event
 * flow, then collects the UI state so that it gets built, and waits until that state shows the
 * mission. It then taps the mission twice back to back and checks that the repository saw exactly
 * one achieve call. waitUntil idles the paused main looper between checks, so that work posted
 * there, such as the viewModelScope collection, advances while the test thread polls.
 */
package com.m3.app.android.feature.dailymission

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.ModalContentDisplaySite
import com.m3.app.android.domain.dailymission.DailyMissionActionCreator
import com.m3.app.android.domain.dailymission.DailyMissionRepository
import com.m3.app.android.domain.dailymission.DailyMissionStore
import com.m3.app.android.domain.modal.ModalContent
import com.m3.app.android.domain.modal.ModalContentFetcher
import com.m3.app.shared.feature.eop.DailyMissionEopLogger
import dailymission.DailyMissionAvailableItem
import dailymission.DailyMissionData
import dailymission.DailyMissionMission
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** Today's mission is started once: a second tap while the first request runs is dropped. */
@RunWith(RobolectricTestRunner::class)
class DailyMissionViewModelTest {

    /**
     * Polls for up to 30 seconds of wall time. Each round first runs everything queued on the main
     * looper and then checks the condition. Once the time is up, assertTrue fails the test with
     * "timed out". The 20 ms sleep lets work on other threads move on between rounds.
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
     * A mission that is not yet achieved. The state check compares todaysMission against it by
     * equality, and its service "quiz" is the value the repository is expected to record.
     */
    private val mission = DailyMissionMission(
        service = "quiz",
        description = "クイズに1問答える",
        actionPoint = Point.ActionPoint(3),
        url = Uri.parse("https://stub.example/quiz"),
        isAchieved = false,
    )

    /**
     * Returns the given item on every load and appends each achieved service to a
     * CopyOnWriteArrayList. That list allows the test thread to read it while appends may come
     * from coroutine threads.
     */
    private class FakeRepository(private val item: DailyMissionData) : DailyMissionRepository {
        val achieved = CopyOnWriteArrayList<String>()
        override suspend fun loadItem(): Result<DailyMissionData> = Result.Success(item)
        override suspend fun achieveMission(service: String): Result<Unit> {
            achieved += service
            return Result.Success(Unit)
        }
    }

    /**
     * Answers every fetch with success and null content.
     */
    private val noModal = object : ModalContentFetcher {
        override suspend fun fetchModalContent(site: ModalContentDisplaySite): Result<ModalContent?> = Result.Success(null)
    }

    @Test
    fun aSecondTapWhileTheMissionRequestRunsIsDropped() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        // The baseline subscriber count, taken before the store exists, since other parts of the
        // app's graph may already be listening.
        val listeners = dispatcher.events.subscriptionCount.value
        val store = DailyMissionStore(dispatcher)
        // Waiting for the count to rise means the new store is collecting before any action is
        // dispatched. A shared flow with no replay hands its emissions only to current
        // subscribers.
        waitUntil { dispatcher.events.subscriptionCount.value > listeners }
        // The available item wraps the mission with three nulls. The wait below reads
        // todaysMission from it.
        val repository = FakeRepository(DailyMissionAvailableItem(mission, null, null, null))
        val model = DailyMissionViewModel(
            DailyMissionActionCreator(
                dispatcher,
                component.appRepositoryProvider.get(),
                repository,
                noModal,
                component.deepLinkDispatcherProvider.get(),
            ),
            store,
            component.createCustomizeAreaActionCreator(),
            component.customizeAreaLogger(),
            component.domainHolder.customizeArea,
            DailyMissionEopLogger(component.eopRepositoryProvider.get()),
        )
        // The state is built only while someone collects it, as the page does.
        model.viewModelScope.launch { model.uiState.collect {} }
        // The taps come only after the collected state is a SuccessState carrying this mission.
        waitUntil { (model.uiState.value as? DailyMissionState.SuccessState)?.dailyMissionItem?.todaysMission == mission }

        // Both taps run on the test thread without idling the looper in between, so the second
        // arrives while the first achieve request is still pending.
        model.onClickAchieveMission(mission)
        model.onClickAchieveMission(mission)

        // Waits for the first achieve call, then requires the record to hold exactly one "quiz".
        waitUntil { repository.achieved.isNotEmpty() }
        assertEquals(listOf("quiz"), repository.achieved.toList())
    }
}
