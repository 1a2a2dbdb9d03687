/*
 * Checks which category the lounge top view model marks selected, with no server involved.
 * Categories arrive by dispatching LoungesLoaded straight to the dispatcher, and a switch request
 * is emitted on the contents store's selectRequests. The model is built by hand from components of
 * the app graph and keeps collecting its uiState. Every check polls through the local waitUntil
 * helper, which idles the main looper on each pass.
 */
package com.m3.app.android.feature.lounge.top

import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.SwitchCategory
import com.m3.app.android.domain.lounge.LoungeAction
import com.m3.app.android.domain.lounge.model.LoungeCategory
import com.m3.app.android.domain.lounge.model.LoungeCategoryId
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.feature.eop.EopSectionA
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Which lounge page the top tab shows: the first category, or the one a switch request names. */
@RunWith(RobolectricTestRunner::class)
class LoungeTopViewModelTest {

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper first on each pass so
     * main-thread work posted by the store and model runs; the condition is checked before the
     * deadline, so one true on the last pass still passes, and after the deadline the assertion
     * fails with timed out.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    @Test
    fun theFirstCategoryIsShownUntilASwitchRequestForTheLoungeNamesAnother() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        val store = component.loungeStoreProvider.get()
        // Two new collectors, counted before the store was made, show it listens before
        // LoungesLoaded is dispatched.
        waitUntil { dispatcher.events.subscriptionCount.value >= listeners + 2 }
        val contentsStore = component.contentsStoreProvider.get()
        // Built directly rather than through a view model factory, from the same store and
        // contents store the test drives.
        val model = LoungeTopViewModel(
            EopSectionA(component.eopRepositoryProvider.get()),
            contentsStore,
            component.createContentsActionCreator(),
            store,
        )
        // The state is built only while someone collects it, as the screen does.
        model.viewModelScope.launch { model.uiState.collect {} }

        runBlocking {
            dispatcher.dispatch(
                LoungeAction.LoungesLoaded(
                    listOf(
                        LoungeCategory(LoungeCategoryId.Recommended, "おすすめのトピック", "おすすめ"),
                        LoungeCategory(LoungeCategoryId.MyGroups, "マイグループ", "マイグループ"),
                        LoungeCategory(LoungeCategoryId.Groups, "グループを探す", "グループ"),
                    ),
                ),
            )
        }
        // All three categories must reach the state before the selection is read.
        waitUntil { model.uiState.value.categoryControllerItems.size == 3 }
        // With no switch request, only the first loaded category is selected.
        assertEquals(
            listOf(LoungeCategoryId.Recommended),
            model.uiState.value.categoryControllerItems.filter { it.isSelected }.map { it.id },
        )

        // A switch request for the lounge (e.g. from a deep link to its tab) selects by number.
        runBlocking {
            // The test expects 3 to select Groups, the third of the loaded categories, so the
            // number counts positions from 1.
            contentsStore.selectRequests.emit(ConsumableEvent(SwitchCategory(M3Service.LOUNGE, 3, false)))
        }
        // single throws when none or several are selected, which ends the wait with that exception
        // instead of polling again.
        waitUntil { model.uiState.value.categoryControllerItems.single { it.isSelected }.id == LoungeCategoryId.Groups }
    }
}
