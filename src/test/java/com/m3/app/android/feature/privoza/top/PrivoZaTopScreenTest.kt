/*
 * Renders the PrivoZa top screen in a Robolectric Compose host, with a view model built by hand
 * from the app's own component, and checks that loaded articles appear and that a tap hands the
 * article's URL to the detail callback. No network load fills the screen here. The test dispatches
 * a CategoriesLoaded action through the app's dispatcher, and the store collects it. That store is
 * the same instance passed to the model. The screen then recomposes with the book and article
 * titles, and the recording navigateToDetail lambda captures the click.
 */
package com.m3.app.android.feature.privoza.top

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.privoza.PrivoZaAction
import com.m3.app.android.domain.privoza.model.PrivoZaArticle
import com.m3.app.android.domain.privoza.model.PrivoZaArticleId
import com.m3.app.android.domain.privoza.model.PrivoZaBook
import com.m3.app.android.domain.privoza.model.PrivoZaBookId
import com.m3.app.android.domain.privoza.model.PrivoZaCategory
import com.m3.app.android.domain.privoza.model.PrivoZaCategoryId
import com.m3.app.shared.feature.eop.PrivoZaEopLogger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.RegisterHostActivity

/** The PrivoZa top as its tab shows it, over the app's PrivoZa store fed through the dispatcher. */
@RunWith(RobolectricTestRunner::class)
class PrivoZaTopScreenTest {
    /**
     * This is not a rule by itself and runs only inside the chain below, so RegisterHostActivity
     * is set up before the compose rule launches its activity and is torn down after it.
     */
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    @Test
    fun showsTheBooksArticlesAndATapOpensTheArticle() {
        val component = ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent
        // The model and the later dispatch both go through this one store instance, so what the
        // dispatcher delivers is what the screen shows.
        val store = component.privoZaStoreProvider.get()
        val model = PrivoZaTopViewModel(
            PrivoZaEopLogger(component.eopRepositoryProvider.get()),
            component.createContentsActionCreator(),
            component.domainHolder.contents,
            component.customizeAreaLogger(),
            component.customizeAreaStoreProvider.get(),
            component.privoZaActionCreatorProvider.get(),
            store,
        )
        // Collects every Uri passed to navigateToDetail; the final check requires exactly one.
        val opened = mutableListOf<Uri>()
        composeRule.setContent {
            PrivoZaTopScreen(navigateToCustomizeArea = {}, navigateToDetail = { opened += it }, showError = { _, _ -> }, model = model)
        }
        val article = PrivoZaArticle(
            id = PrivoZaArticleId(901),
            seriesTitle = "薬局のしごと",
            articleTitle = "服薬フォローの工夫",
            articleUrl = Uri.parse("http://127.0.0.1/privoza/article/901"),
        )
        // One category holding one book that holds the one article, enough to make both the book
        // title and the article title visible.
        val loaded = PrivoZaAction.CategoriesLoaded(
            listOf(PrivoZaCategory(PrivoZaCategoryId.Standard, "新着のブック", "新着", false, listOf(PrivoZaBook(PrivoZaBookId(90), "薬局ノート", listOf(article))))),
        )
        composeRule.waitForIdle()
        // The store takes the categories as the service's load dispatches them (again until its
        // collector, started with the store, has taken them).
        composeRule.waitUntil(10_000) {
            runBlocking { component.dispatcherProvider.get().dispatch(loaded) }
            composeRule.onAllNodesWithText("服薬フォローの工夫").fetchSemanticsNodes().isNotEmpty()
        }
        composeRule.onNodeWithText("薬局ノート").assertExists()
        composeRule.onNodeWithText("服薬フォローの工夫").performClick()
        // Calling waitForIdle inside each poll lets the click's effect run before the list is
        // checked, for up to ten seconds.
        composeRule.waitUntil(10_000) { composeRule.waitForIdle(); opened.isNotEmpty() }
        assertEquals(article.articleUrl, opened.single())
    }
}
