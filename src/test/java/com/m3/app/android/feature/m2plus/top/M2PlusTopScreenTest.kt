/*
 * Drives the M2Plus top screen under Robolectric with Compose test rules. The first test builds
 * M2PlusTopViewModel from the application's generated AppComponent and keeps the same M2Plus store
 * object the model receives, so writing into store.categories is what fills the list. It then taps
 * a book and a category label through the UI. The second test composes M2PlusTopContent alone with
 * a default UiState and counts calls of the search handler.
 */
package com.m3.app.android.feature.m2plus.top

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.m2plus.model.M2PlusBookId
import com.m3.app.android.domain.m2plus.model.M2PlusCategory
import com.m3.app.android.domain.m2plus.model.M2PlusCategoryId
import com.m3.app.android.domain.m2plus.model.M2PlusListItem
import com.m3.app.shared.feature.eop.EopSectionB
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.RegisterHostActivity

/** The M2Plus top as its tab shows it, over the app's M2Plus store. */
@RunWith(RobolectricTestRunner::class)
class M2PlusTopScreenTest {
    /**
     * Hosts the content in a plain ComponentActivity; RegisterHostActivity is the outer rule of
     * the chain, so its setup runs before this rule's and its teardown after.
     */
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    @Test
    fun showsTheBooksATapOpensTheBookAndAnEmptyCategoryShowsTheEmptyMessage() {
        // The view model is fed from the application's own graph, not from hand-made doubles, so
        // the screen shows whatever the real store holds.
        val component = ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent
        // Kept apart because the test later writes categories into it directly; the view model
        // below is given this same object.
        val store = component.m2PlusStoreProvider.get()
        val model = M2PlusTopViewModel(
            EopSectionB(component.eopRepositoryProvider.get()),
            component.createContentsActionCreator(),
            component.domainHolder.contents,
            component.customizeAreaLogger(),
            component.customizeAreaStoreProvider.get(),
            store,
        )
        // Collects every address handed to navigateToExternalBrowser; one tap on the book should
        // add exactly one entry.
        val opened = mutableListOf<Uri>()
        composeRule.setContent {
            M2PlusTopScreen(
                navigateToCustomizeArea = {},
                navigateToExternalBrowser = { opened += it },
                navigateToSearch = {},
                showError = { _, _ -> },
                model = model,
            )
        }
        // The book sits only in the first category; its url is the value the tap is expected to
        // pass on.
        val book = M2PlusListItem(
            id = M2PlusBookId(31),
            title = "内科診療ハンドブック",
            url = Uri.parse("http://127.0.0.1/m2plus/book/31"),
            thumbnailUrl = Uri.parse("http://127.0.0.1/img/31.png"),
            ratingStar = 4,
            reviewCount = 12,
        )
        // Lets the first composition finish before the store changes, so the update arrives on a
        // screen that is already shown.
        composeRule.waitForIdle()
        // The first category holds the one book and the second holds none; the screen opens on the
        // first, and the second is used for the empty case.
        store.categories.value = listOf(
            M2PlusCategory(M2PlusCategoryId.M2PlusCategoryIdOne, "新着の書籍", "新着", false, listOf(book)),
            M2PlusCategory(M2PlusCategoryId.M2PlusCategoryIdTwo, "ランキングの書籍", "ランキング", false, emptyList()),
        )
        // The list reaches the UI asynchronously, so the semantics tree is polled for up to 10
        // seconds until the title appears.
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText("内科診療ハンドブック").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("内科診療ハンドブック").performClick()
        // Calling waitForIdle inside the condition lets the click's work run before opened is
        // checked again.
        composeRule.waitUntil(10_000) { composeRule.waitForIdle(); opened.isNotEmpty() }
        // single() also fails if the tap opened the page twice or not at all.
        assertEquals(book.url, opened.single())

        // A tap on the second category's label switches the list to it; being empty, it shows the
        // empty message and the book's row must be gone.
        composeRule.onNodeWithText("ランキング").performClick()
        composeRule.waitUntil(10_000) {
            composeRule.onAllNodesWithText("このカテゴリには表示できる書籍がありません").fetchSemanticsNodes().isNotEmpty()
        }
        composeRule.onNodeWithText("内科診療ハンドブック").assertDoesNotExist()
    }

    /** The list's header row holds the search button, which calls the screen's search handler. */
    @Test
    fun theHeaderSearchButtonCallsTheSearch() {
        // A counter rather than a flag, so two calls from one tap would fail the check for 1.
        var searched = 0
        composeRule.setContent {
            // Composed without a view model or store; every handler except search is a no-op.
            M2PlusTopContent(
                uiState = M2PlusTopUiState(),
                onAppearInHouseBanner = {},
                onClickInHouseBanner = {},
                onClickCategoryControllerItem = {},
                onClickListItem = {},
                onClickSearch = { searched++ },
                onPullToRefresh = {},
                onScrollList = { _, _ -> },
            )
        }
        // The button is found by its label text.
        composeRule.onNodeWithText("検索").performClick()
        composeRule.waitForIdle()
        assertEquals(1, searched)
    }
}
