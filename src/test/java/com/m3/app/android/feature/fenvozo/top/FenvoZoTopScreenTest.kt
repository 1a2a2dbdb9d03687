/*
 * Renders the DI station top screen over the app's store, with the view model built by hand from
 * component parts, and feeds it categories by dispatching SetCategories through the app
 * dispatcher. The first test checks that a medicine's names show and that tapping it passes its
 * detail URL to navigateToDetail. The second sends a category switch by number through the
 * contents domain's selectRequests and checks that the screen moves to that category. Both tests
 * dispatch inside waitUntil so the action is sent again on each poll until the screen shows it.
 */
package com.m3.app.android.feature.fenvozo.top

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.SwitchCategory
import com.m3.app.android.domain.fenvozo.FenvoZoAction
import com.m3.app.android.domain.fenvozo.model.FenvoZoCategory
import com.m3.app.android.domain.fenvozo.model.FenvoZoCategoryId
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicineId
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.feature.eop.FenvoZoTracker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.RegisterHostActivity

/** The DI station top as its tab shows it, over the app's DI station store fed through the dispatcher. */
@RunWith(RobolectricTestRunner::class)
class FenvoZoTopScreenTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    /**
     * RegisterHostActivity wraps the compose rule, so it applies before the test activity
     * launches.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    @Test
    fun showsTheMedicinesAndATapOpensTheMedicinesPage() {
        val component = ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent
        val store = component.fenvoZoStoreProvider.get()
        // The view model is built from the component's tracker repository, the store, the action
        // creator, the contents domain and a contents action creator. The screen receives it
        // explicitly.
        val model = FenvoZoTopViewModel(
            FenvoZoTracker(component.eopRepositoryProvider.get()),
            store,
            component.fenvoZoActionCreatorProvider.get(),
            component.domainHolder.contents,
            component.createContentsActionCreator(),
        )
        val opened = mutableListOf<Uri>()
        composeRule.setContent {
            FenvoZoTopScreen(navigateToSearch = {}, navigateToDetail = { opened += it }, showError = { _, _ -> }, model = model)
        }
        val medicine = FenvoZoMedicine(
            id = FenvoZoMedicineId(3301),
            brandName = "アムロジピン錠5mg",
            genericName = "アムロジピンベシル酸塩",
            medicalEffect = "高血圧症",
            thumbnailUrl = null,
            detailUrl = Uri.parse("http://127.0.0.1/fenvozo/medicine/3301"),
        )
        // This is a single Pickup category holding one medicine, with no value for its fourth
        // field.
        val loaded = FenvoZoAction.SetCategories(
            listOf(FenvoZoCategory(FenvoZoCategoryId.Pickup, "注目の医薬品", "注目", null, listOf(medicine))),
        )
        composeRule.waitForIdle()
        // The store takes the categories as the service's load dispatches them (again until its
        // collector, started with the store, has taken them).
        composeRule.waitUntil(10_000) {
            // Each poll re-dispatches the same action, so the store may take these categories more
            // than once.
            runBlocking { component.dispatcherProvider.get().dispatch(loaded) }
            composeRule.onAllNodesWithText("アムロジピン錠5mg").fetchSemanticsNodes().isNotEmpty()
        }
        // The generic name must show alongside the brand name.
        composeRule.onNodeWithText("アムロジピンベシル酸塩").assertExists()
        composeRule.onNodeWithText("アムロジピン錠5mg").performClick()
        // waitForIdle inside the condition lets the click run before opened is checked.
        composeRule.waitUntil(10_000) { composeRule.waitForIdle(); opened.isNotEmpty() }
        // The screen passes the medicine's detail URL as it is, and single requires exactly one
        // navigation.
        assertEquals(medicine.detailUrl, opened.single())
    }

    @Test
    fun aSwitchToACategoryByItsNumberShowsThatCategory() {
        val component = ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent
        val contents = component.domainHolder.contents
        val model = FenvoZoTopViewModel(
            FenvoZoTracker(component.eopRepositoryProvider.get()),
            component.fenvoZoStoreProvider.get(),
            component.fenvoZoActionCreatorProvider.get(),
            contents,
            component.createContentsActionCreator(),
        )
        composeRule.setContent {
            FenvoZoTopScreen(navigateToSearch = {}, navigateToDetail = {}, showError = { _, _ -> }, model = model)
        }
        fun medicine(id: Int, name: String) =
            FenvoZoMedicine(FenvoZoMedicineId(id), name, "一般名", "効能", null, Uri.parse("http://127.0.0.1/fenvozo/medicine/$id"))
        val loaded = FenvoZoAction.SetCategories(
            listOf(
                FenvoZoCategory(FenvoZoCategoryId.Pickup, "注目の医薬品", "注目", null, listOf(medicine(3301, "アムロジピン錠5mg"))),
                FenvoZoCategory(FenvoZoCategoryId.SpecialDi, "スペシャルDI", "スペシャル", null, listOf(medicine(3302, "メトホルミン錠250mg"))),
            ),
        )
        composeRule.waitForIdle()
        composeRule.waitUntil(10_000) {
            runBlocking { component.dispatcherProvider.get().dispatch(loaded) }
            // The wait is on the first category's medicine, because the screen opens on Pickup.
            composeRule.onAllNodesWithText("アムロジピン錠5mg").fetchSemanticsNodes().isNotEmpty()
        }
        // A switch to the tab's category 1 (e.g. from a deep link) names it by its number.
        runBlocking { contents.selectRequests.emit(ConsumableEvent(SwitchCategory(M3Service.DI_STATION, 1, false))) }
        // Number 1 is expected to reach the SpecialDi category, the second in the dispatched list,
        // whose medicine then appears.
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText("メトホルミン錠250mg").fetchSemanticsNodes().isNotEmpty() }
    }
}
