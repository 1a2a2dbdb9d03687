/*
 * Drives the pharmacist community tab with no server. It obtains the store and waits for at least
 * two new dispatcher subscriptions, then dispatches CategoriesLoaded with three hand-built
 * categories and waits until the store holds exactly those. It then launches
 * SettingContentsContainerActivity with TopProvider supplying the fragment. Through the Compose
 * rule, it checks which threads and chip labels show and that tapping a thread starts WebActivity
 * with that thread's URI.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.pharmacistcommunity.PharmacistCommunityAction
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategory
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategoryId
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityListItem
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityThreadId
import com.m3.app.android.feature.common.view.SettingContentsContainerActivity
import com.m3.app.android.feature.common.view.web.WebActivity
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The pharmacist community tab, hosted as a screen hosts a provided fragment, over its store's categories. */
@RunWith(RobolectricTestRunner::class)
class PharmacistCommunityTopFragmentTest {
    /**
     * An empty rule is used because ActivityScenario launches the activity. The rule only finds
     * nodes and waits.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /**
     * Passed to createIntent so that the container activity builds the community tab as its
     * content.
     */
    class TopProvider : SettingContentsContainerActivity.FragmentProvider<PharmacistCommunityTopFragment> {
        override fun get() = PharmacistCommunityTopFragment()
    }

    /**
     * Every thread shares the same category text and a time three hours before now. Only the id
     * and title differ, and the URI ends in /threads/ plus the id, so id 21 gives the URI checked
     * after the tap.
     */
    private fun thread(id: Int, title: String) = PharmacistCommunityListItem(
        PharmacistCommunityThreadId(id), title, "調剤の相談", ZonedDateTime.now().minusHours(3),
        false, false, 10, 2, null, Uri.parse("https://pcommunity.example/threads/$id"),
    )

    @Test
    fun theTabListsTheFirstCategorysThreadsAndATapOpensTheThreadsPage() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        val store = component.pharmacistCommunityStoreProvider.get()
        // The baseline is taken before the store is first obtained. Waiting for two more
        // subscribers means the loaded categories are dispatched only once listeners are in place.
        composeRule.waitUntil(10_000) { dispatcher.events.subscriptionCount.value >= listeners + 2 }
        val categories = listOf(
            PharmacistCommunityCategory(PharmacistCommunityCategoryId.Top, "トップ", "トップ", false, items = listOf(thread(1, "トップのスレッド"))),
            PharmacistCommunityCategory(PharmacistCommunityCategoryId.New, "新着スレッド", "新着", false, items = listOf(thread(21, "疑義照会の伝え方"), thread(22, "在庫管理の工夫"))),
            PharmacistCommunityCategory(PharmacistCommunityCategoryId.Ranking, "ランキング", "人気", false, items = listOf(thread(31, "服薬指導のコツ"))),
        )
        // dispatch runs inside runBlocking, so the action has been sent before the wait below
        // starts.
        runBlocking { dispatcher.dispatch(PharmacistCommunityAction.CategoriesLoaded(categories)) }
        // The whole list is compared, so the wait ends only when the store holds these three
        // categories.
        composeRule.waitUntil(10_000) { store.categories.value == categories }

        val intent = SettingContentsContainerActivity.IntentFactory.createIntent(app, "薬剤師コミュニティ", TopProvider())
        // use closes the scenario when the block ends, so the activity does not run into later
        // tests.
        ActivityScenario.launch<SettingContentsContainerActivity>(intent).use { scenario ->
            composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText("疑義照会の伝え方").fetchSemanticsNodes().isNotEmpty() }
            // The second New thread and the Ranking category's chip label must both be drawn.
            composeRule.onNodeWithText("在庫管理の工夫").assertExists()
            composeRule.onNodeWithText("人気").assertExists()
            // The Top category is no chip of its own, and its threads are not listed.
            assertEquals(0, composeRule.onAllNodesWithText("トップのスレッド").fetchSemanticsNodes().size)

            composeRule.onNodeWithText("疑義照会の伝え方").performClick()
            composeRule.waitForIdle()
            var started: Intent? = null
            composeRule.waitUntil(10_000) {
                // onActivity runs on the main thread. peekNextStartedActivity reads the started
                // intent without consuming it.
                scenario.onActivity { started = shadowOf(it).peekNextStartedActivity() }
                started != null
            }
            assertEquals(WebActivity::class.java.name, started!!.component!!.className)
            // Thread 21 was tapped, so its own URI must be the arg_url extra.
            assertEquals(Uri.parse("https://pcommunity.example/threads/21"), started!!.getParcelableExtra<Uri>("arg_url"))
        }
    }
}
