/*
 * Renders the enquete top screen in a Compose test activity, using the app's enquete store and a
 * view model from the app component. The test saves the categories to cache storage before the
 * store is created, because the store loads saved categories when it starts. It then pushes the
 * same list into the store's state after the first composition. Tapping the title must hand the
 * enquete to navigateToDetail. The cache entry is removed at the end.
 */
package com.m3.app.android.feature.enquete.top

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.createEnqueteTopViewModel
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.enquete.model.EnqueteCategory
import com.m3.app.android.domain.enquete.model.EnqueteCategoryId
import com.m3.app.android.domain.enquete.model.EnqueteId
import com.m3.app.android.domain.enquete.model.EnqueteListItem
import com.m3.app.android.infra.local.CacheStorage
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.RegisterHostActivity

/** The enquete top as its tab shows it, over the app's enquete store. */
@RunWith(RobolectricTestRunner::class)
class EnqueteTopScreenTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    /**
     * RegisterHostActivity is the outer rule, so it is set up before the compose rule launches the
     * ComponentActivity and torn down after it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    @Test
    fun showsTheEnquetesAndATapOpensTheEnquete() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val enquete = EnqueteListItem.Enquete(
            id = EnqueteId("e-71"),
            title = "睡眠薬の処方に関するアンケート",
            entryUrl = Uri.parse("http://127.0.0.1/enquete/entry/e-71"),
            m3Point = Point.M3Point(50),
            isNearDeadline = false,
            isInProgress = false,
            isSpAvailable = true,
            hasAdditionalReward = false,
            categoryLabel = "医療",
            requiredTime = "5分",
            receivedTime = ZonedDateTime.parse("2026-12-12T10:00:00+09:00"),
        )
        // One category holding the single enquete, with the category flag set to false.
        val categories = listOf(EnqueteCategory(EnqueteCategoryId.OneId, "すべてのアンケート", "すべて", false, items = listOf(enquete)))
        // The store sets the saved categories (none: an empty list) when it starts, at a moment of
        // its own that may come after the list below: saved, they are the same list.
        runBlocking { CacheStorage(app).save(CacheStorage.Key.EnqueteCategories, categories) }
        val store = component.enqueteStoreProvider.get()
        // The view model reads from the store obtained just above.
        val model = component.createEnqueteTopViewModel()
        val opened = mutableListOf<EnqueteListItem>()
        composeRule.setContent {
            // The other callbacks do nothing; only detail navigation is recorded.
            EnqueteTopScreen(model, navigateToCustomizeArea = {}, navigateToDetail = { opened += it }, showError = { _, _ -> })
        }
        composeRule.waitForIdle()
        // The state is set after the first idle, once the screen has composed against the store.
        store.state.value = categories
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText("睡眠薬の処方に関するアンケート").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("睡眠薬の処方に関するアンケート").performClick()
        // Calling waitForIdle inside the condition lets the click's handling run before opened is
        // checked.
        composeRule.waitUntil(10_000) { composeRule.waitForIdle(); opened.isNotEmpty() }
        // single fails if the tap opened zero enquetes or more than one.
        assertEquals(enquete.entryUrl, opened.single().entryUrl)
        // The saved categories are deleted so they do not stay in the app's cache storage.
        runBlocking { CacheStorage(app).delete(CacheStorage.Key.EnqueteCategories) }
    }
}
