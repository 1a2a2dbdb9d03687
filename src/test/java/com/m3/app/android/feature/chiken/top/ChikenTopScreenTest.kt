/*
 * Composes ChikenTopScreen in the compose rule's ComponentActivity, with a ChikenTopViewModel
 * built by hand from the app component's providers. The screen is fed by writing categories
 * straight into the chiken store's state instead of loading them from a server. The navigation
 * callbacks are collected into lists, so taps can be checked without starting activities.
 * RegisterHostActivity is the outer rule, so it is set up before the compose rule launches its
 * activity.
 */
package com.m3.app.android.feature.chiken.top

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.chiken.model.ChikenCategory
import com.m3.app.android.domain.chiken.model.ChikenCategoryId
import com.m3.app.android.domain.chiken.model.ChikenListItem
import com.m3.app.android.domain.chiken.model.ChikenTeikeiKigyouServiceId
import com.m3.app.android.domain.common.Point
import com.m3.app.shared.feature.eop.ChikenTracker
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.rules.RuleChain
import theme.RegisterHostActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chiken top as its tab shows it, over the app's chiken store. */
@RunWith(RobolectricTestRunner::class)
class ChikenTopScreenTest {
    /**
     * Not annotated itself; it runs only as part of the chain below, inside RegisterHostActivity.
     */
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    /**
     * A getter, so each access asks the application for its generated component again instead of
     * holding one from construction.
     */
    private val component get() =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    /**
     * The arguments follow the constructor's order, so a change to ChikenTopViewModel's parameters
     * must be matched here.
     */
    private fun viewModel() = ChikenTopViewModel(
        component.browsingHistoryActionCreatorProvider.get(),
        ChikenTracker(component.eopRepositoryProvider.get()),
        component.chikenStoreProvider.get(),
        component.chikenActionCreatorProvider.get(),
        component.customizeAreaLogger(),
        component.domainHolder.customizeArea,
        component.domainHolder.contents,
        component.createContentsActionCreator(),
    )

    @Test
    fun showsTheTrialsAndATapOpensTheTrialsPage() {
        val store = component.chikenStoreProvider.get()
        val model = viewModel()
        val opened = mutableListOf<Uri>()
        composeRule.setContent {
            ChikenTopScreen(model, navigateToCustomizeArea = {}, navigateToDetail = { opened += it }, showError = { _, _ -> })
        }
        val trial = ChikenListItem.TeikeiKigyouClinicalTrial(
            id = ChikenTeikeiKigyouServiceId(702),
            title = "2型糖尿病の新薬治験",
            detailUrl = Uri.parse("http://127.0.0.1/chiken/trial/702"),
            status = "募集中",
            drugName = "開発コードABC-123",
            point = Point.M3Point(300),
            iconUrl = null,
            isContacted = false,
        )
        // Waits for the first composition before the store changes, so the list arrives as an
        // update the screen is already observing.
        composeRule.waitForIdle()
        // The categories as the store holds them once the chiken service has loaded.
        store.state.value = listOf(ChikenCategory(ChikenCategoryId.fromValue(2), "治験・臨床研究", "治験", false, listOf(trial)))
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText("2型糖尿病の新薬治験").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("開発コードABC-123").assertExists()
        composeRule.onNodeWithText("2型糖尿病の新薬治験").performClick()
        // Calling waitForIdle inside the condition lets the queued click event be handled before
        // opened is checked again.
        composeRule.waitUntil(10_000) { composeRule.waitForIdle(); opened.isNotEmpty() }
        assertEquals(trial.detailUrl, opened.single())
    }

    @Test
    fun anEmptyCategoryShowsItsTitleAndTheEmptyMessage() {
        val store = component.chikenStoreProvider.get()
        val model = viewModel()
        composeRule.setContent {
            ChikenTopScreen(model, navigateToCustomizeArea = {}, navigateToDetail = {}, showError = { _, _ -> })
        }
        composeRule.waitForIdle()
        // A category with an empty item list: the title must still show, along with the
        // empty-content message.
        store.state.value = listOf(ChikenCategory(ChikenCategoryId.fromValue(3), "臨床研究の一覧", "臨床研究", false, emptyList()))
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText("臨床研究の一覧").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("表示できるコンテンツはありません").assertExists()
    }

    /** Two taps on the same row before the first is handled queue two equal events: both open the page and the queue empties. */
    @Test
    fun twoEqualEventsInTheQueueAreBothHandled() {
        val model = viewModel()
        val opened = mutableListOf<Uri>()
        composeRule.setContent {
            ChikenTopScreen(model, navigateToCustomizeArea = {}, navigateToDetail = { opened += it }, showError = { _, _ -> })
        }
        val trial = ChikenListItem.TeikeiKigyouClinicalTrial(
            ChikenTeikeiKigyouServiceId(702), "2型糖尿病の新薬治験", Uri.parse("http://127.0.0.1/chiken/trial/702"),
            "募集中", "開発コードABC-123", Point.M3Point(300), null, false,
        )
        // Both clicks run in one block on the UI thread with no recomposition between them, so two
        // equal events sit in the queue at once.
        composeRule.runOnIdle { repeat(2) { model.onClickListItem(trial) } }
        composeRule.waitUntil(10_000) { composeRule.waitForIdle(); opened.size == 2 }
        // After both navigations the event list is empty: equal events were neither merged into
        // one nor left behind.
        assertEquals(emptyList<ChikenTopEvent>(), model.events.value)
    }
}
