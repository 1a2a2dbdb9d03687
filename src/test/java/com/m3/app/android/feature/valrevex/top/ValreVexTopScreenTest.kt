/*
 * Shows ValreVexTopScreen over a ValreVexTopViewModel made from the app component's own action
 * creators, logger and store. The test then writes the categories straight into the store instead
 * of loading them. It checks three things: the latest category lists its article without the
 * author line; a tap on that article hands its detail URL to the navigate callback; and switching
 * to the facility tab shows that category's article with the author line. Errors go to a callback
 * that ignores them.
 */
package com.m3.app.android.feature.valrevex.top

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.valrevex.model.ValreVexArticleId
import com.m3.app.android.domain.valrevex.model.ValreVexCategory
import com.m3.app.android.domain.valrevex.model.ValreVexCategoryId
import com.m3.app.android.domain.valrevex.model.ValreVexListItem
import com.m3.app.shared.feature.eop.TopEopLogger
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.rules.RuleChain
import theme.RegisterHostActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The local medical cooperation top as its tab shows it, over the app's ValreVex store. */
@RunWith(RobolectricTestRunner::class)
class ValreVexTopScreenTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    /**
     * Every item shares the same facility and the same author name and title, so the joined author
     * text is the same for all. Only the id and title vary, and the detail URL ends in the id.
     */
    private fun item(id: Int, title: String) = ValreVexListItem(
        id = ValreVexArticleId(id),
        thumbnailUrl = Uri.parse("http://127.0.0.1/img/$id.png"),
        title = title,
        facilityName = "みなと総合病院",
        publishedDate = null,
        actionPoint = null,
        authorName = "山田 太郎",
        authorTitle = "院長",
        detailUrl = Uri.parse("http://127.0.0.1/renkei/$id"),
    )

    @Test
    fun showsTheArticlesWithTheAuthorOnlyForTheFacilityCategoryAndATapOpensTheArticle() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val store = component.valreVexStoreProvider.get()
        val model = ValreVexTopViewModel(
            component.browsingHistoryActionCreatorProvider.get(),
            TopEopLogger(component.eopRepositoryProvider.get()),
            component.createContentsActionCreator(),
            component.domainHolder.contents,
            component.valreVexActionCreatorProvider.get(),
            store,
        )
        // Collects each URL the screen asks to open, in order.
        val opened = mutableListOf<Uri>()
        composeRule.setContent {
            ValreVexTopScreen(model = model, navigateToValreVexWebView = { opened += it }, showError = { _, _ -> })
        }
        // The store is filled only after the first composition has settled.
        composeRule.waitForIdle()
        // The categories as the store holds them once the service has loaded.
        store.categories.value = listOf(
            ValreVexCategory(ValreVexCategoryId.Latest, "新着の記事", "新着", false, 2, arrayListOf(item(501, "地域包括ケア病棟のご紹介"))),
            ValreVexCategory(ValreVexCategoryId.Facility, "施設から", "施設", false, 2, arrayListOf(item(503, "新しい内視鏡センター開設"))),
        )
        // The latest category's article appearing means the new categories have been drawn.
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText("地域包括ケア病棟のご紹介").fetchSemanticsNodes().isNotEmpty() }
        // The author line is left out outside the facility category.
        composeRule.onNodeWithText("山田 太郎 院長").assertDoesNotExist()
        // The tap should open the article's detail URL and nothing else.
        composeRule.onNodeWithText("地域包括ケア病棟のご紹介").performClick()
        // waitForIdle runs inside the condition, so the click's work finishes before opened is
        // checked.
        composeRule.waitUntil(10_000) { composeRule.waitForIdle(); opened.isNotEmpty() }
        // Exactly one URL must have been opened: the detail URL for id 501.
        assertEquals(Uri.parse("http://127.0.0.1/renkei/501"), opened.single())

        // Tapping the facility tab's short label switches the list, and the author line must now
        // be shown.
        composeRule.onNodeWithText("施設").performClick()
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText("新しい内視鏡センター開設").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("山田 太郎 院長").assertExists()
    }
}
