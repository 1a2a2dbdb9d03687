/*
 * Runs a NewsSection over a real NewsStore whose articles are set directly. It checks that only
 * the Top category's items show, and that tapping one opens the news detail activity with that
 * whole category and the tapped position. The repository and the tracker are Proxy instances, and
 * tracker calls are recorded by method name only. The contents action creator is allocated without
 * a constructor, since this test never taps the title.
 */
package com.m3.app.android.feature.topcommon.section

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.news.NewsRepository
import com.m3.app.android.domain.news.NewsStore
import com.m3.app.android.domain.news.model.NewsArticleCategoryId
import com.m3.app.android.domain.news.model.NewsArticleId
import com.m3.app.android.domain.news.model.NewsCategory
import com.m3.app.android.domain.news.model.NewsCategoryId
import com.m3.app.android.domain.news.model.NewsDetailParameter
import com.m3.app.android.domain.news.model.NewsListItem
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.shared.feature.eop.TopEopTracking
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sun.misc.Unsafe
import theme.RegisterHostActivity

@RunWith(RobolectricTestRunner::class)
class NewsSectionTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    /**
     * Runs any messages still queued on the main looper before the test ends.
     */
    @After
    fun runPendingMainMessages() = shadowOf(Looper.getMainLooper()).idle()

    private val tracked = mutableListOf<String>()

    /**
     * Only method names are kept, so tracker arguments are never compared.
     */
    private val tracker = Proxy.newProxyInstance(
        TopEopTracking::class.java.classLoader,
        arrayOf(TopEopTracking::class.java),
    ) { _, method, _ -> tracked += method.name; Unit } as TopEopTracking

    /**
     * Every item is in the News article category, shares the same source text, and has null
     * optional fields.
     */
    private fun item(id: Int, title: String) =
        NewsListItem(NewsArticleId(id), NewsArticleCategoryId.News, title, null, "M3", null, null)

    @Test
    fun showsTheFirstCategorysArticlesAndATapOpensTheNewsDetailAtThatArticle() {
        // The store reads its cache when it starts; nothing else of the repository is reached.
        val repository = Proxy.newProxyInstance(NewsRepository::class.java.classLoader, arrayOf(NewsRepository::class.java)) { _, method, _ ->
            check(method.name == "getCategoriesCache") { "unexpected call ${method.name}" }
            // getCategoriesCache is answered with null, and any other call fails the check.
            null
        } as NewsRepository
        val store = NewsStore(Dispatcher(), repository)
        // Top holds items 1 and 2, and Latest holds item 3. The section is expected to draw from
        // Top only, so item 3's title must not appear.
        store.articles.value = listOf(
            NewsCategory(NewsCategoryId.Top, "Top", "Top", false, listOf(item(1, "Flu season"), item(2, "New guideline"))),
            NewsCategory(NewsCategoryId.Latest, "Latest", "Latest", false, listOf(item(3, "Not on the top screen"))),
        )
        // The section only reaches the contents action creator on a title tap.
        val contents = Unsafe::class.java.getDeclaredField("theUnsafe").let {
            // The object is built without running a constructor, so every field holds its default
            // value, and the test relies on the tested path not touching it.
            it.isAccessible = true
            (it.get(null) as Unsafe).allocateInstance(ContentsActionCreator::class.java) as ContentsActionCreator
        }
        val section = NewsSection(tracker, store, ContentNavigator(1), contents)
        composeRule.setContent {
            // Because render() is gated on hasItems(), nothing is drawn until the store's articles
            // give the section items.
            if (section.hasItems()) section.render()
        }

        // The store's articles may reach the composition after setContent returns, so the test
        // polls for up to 5 seconds.
        composeRule.waitUntil(5_000) { composeRule.onAllNodesWithText("Flu season").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("New guideline").assertExists()
        composeRule.onNodeWithText("Not on the top screen").assertDoesNotExist()

        // "New guideline" is the second row of the Top category.
        composeRule.onNodeWithText("New guideline").performClick()
        val opened = shadowOf(composeRule.activity).nextStartedActivity
        assertEquals("com.m3.app.android.feature.news.detail.NewsDetailActivity", opened.component?.className)
        // The tapped row's zero-based position gives 1, and -1 is returned only if the extra is
        // missing.
        assertEquals(1, opened.getIntExtra("arg_initial_index", -1))
        // The list holds both Top articles in their order, not just the tapped one, each paired
        // with its article category.
        assertEquals(
            arrayListOf(NewsDetailParameter(NewsArticleId(1), NewsArticleCategoryId.News), NewsDetailParameter(NewsArticleId(2), NewsArticleCategoryId.News)),
            opened.getSerializableExtra("arg_detail_parameter_list"),
        )
        assertEquals(LauncherId.Top, opened.getSerializableExtra("arg_launcher_id"))
        // Only the last recorded call is compared, so any earlier tracker calls do not affect the
        // check.
        assertEquals("tapNewsItem", tracked.last())
    }
}
