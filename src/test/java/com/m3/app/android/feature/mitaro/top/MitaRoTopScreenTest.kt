/*
 * Drives MitaRoTopScreen with a MitaRoTopViewModelImpl built by hand from the application's
 * AppComponent. The test keeps the MitaRo store object the model is given and writes one category
 * into store.items to fill the list. It then taps the second column and checks that
 * navigateToDetail receives the category's whole id list together with the tapped position.
 */
package com.m3.app.android.feature.mitaro.top

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.mitaro.model.MitaRoArticle
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.domain.mitaro.model.MitaRoCategory
import com.m3.app.android.domain.mitaro.model.MitaRoCategoryId
import com.m3.app.shared.feature.eop.MitaRoEopLogger
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.RegisterHostActivity

/** The pharmacist column top as its tab shows it, over the app's MitaRo store. */
@RunWith(RobolectricTestRunner::class)
class MitaRoTopScreenTest {
    /**
     * RegisterHostActivity is the outer rule, so it is set up before the compose rule launches its
     * activity.
     */
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    /**
     * Articles differ only in id and title; a null thumbnailId means no image is requested.
     */
    private fun article(id: Int, title: String) = MitaRoArticle(
        id = MitaRoArticleId(id),
        blockTitle = title,
        seriesTitle = "薬局経営のいま",
        publishedAt = ZonedDateTime.parse("2026-12-10T09:00:00+09:00"),
        thumbnailId = null,
    )

    @Test
    fun showsTheColumnsAndATapOpensTheDetailAtThatColumn() {
        val component = ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent
        val store = component.mitaRoStoreProvider.get()
        val model = MitaRoTopViewModelImpl(
            MitaRoEopLogger(component.eopRepositoryProvider.get()),
            component.clockProvider.get(),
            component.createCustomizeAreaActionCreator(),
            component.customizeAreaStoreProvider.get(),
            component.customizeAreaLogger(),
            component.createMitaRoActionCreator(),
            store,
            component.domainHolder.contents,
            component.createContentsActionCreator(),
        )
        // Each navigateToDetail call is recorded as the id list paired with the index.
        val opened = mutableListOf<Pair<List<MitaRoArticleId>, Int>>()
        composeRule.setContent {
            MitaRoTopScreen(
                navigateToCustomizeArea = {},
                navigateToDetail = { ids, index -> opened += ids to index },
                showError = { _, _ -> },
                viewModel = model,
            )
        }
        // Lets the first composition run before the store changes.
        composeRule.waitForIdle()
        // One category holding articles 51 and 52, in that order.
        store.items.value = listOf(
            MitaRoCategory(MitaRoCategoryId.Latest, "新着コラム", "新着", false, listOf(article(51, "在宅訪問の始め方"), article(52, "かかりつけ薬剤師の一日"))),
        )
        // The list is filled asynchronously, so the semantics tree is polled for up to 10 seconds.
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText("かかりつけ薬剤師の一日").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("在宅訪問の始め方").assertExists()
        composeRule.onNodeWithText("かかりつけ薬剤師の一日").performClick()
        composeRule.waitUntil(10_000) { composeRule.waitForIdle(); opened.isNotEmpty() }
        // Traced: the list is [51, 52] and the second row was tapped, so the detail opens on the
        // whole list at index 1.
        assertEquals(listOf(MitaRoArticleId(51), MitaRoArticleId(52)) to 1, opened.single())
    }
}
