/*
 * Runs a LifestyleTopSection against a real LifestyleStore, Dispatcher and ContentsActionCreator.
 * It checks what the section shows, which activity a tapped article opens, and which action a
 * title tap dispatches. Collaborators the tested path does not need are java.lang.reflect.Proxy
 * instances that fail when called. Tracker calls are kept as strings in tracked. The test sets the
 * store's categories directly, renders the section only while hasItems() is true, waits for the
 * first title, and then taps an article and the title in turn.
 */
package com.m3.app.android.feature.topcommon.section

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.domain.Clock2
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsAction
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStoreHub
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.lifestyle.LifestyleRepository
import com.m3.app.android.domain.lifestyle.LifestyleStore
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.lifestyle.model.LifestyleCategory
import com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId
import com.m3.app.android.domain.lifestyle.model.LifestyleImageId
import com.m3.app.android.domain.lifestyle.model.LifestyleListItem
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.shared.feature.eop.TopEopTracking
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import lifestyle.model.LifestyleArticleId2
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
class LifestyleTopSectionTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    /**
     * Runs any messages still queued on the main looper before the test ends.
     */
    @After
    fun runPendingMainMessages() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each entry is the method name followed by its argument list. A Proxy handler receives null
     * args for a method without parameters, hence orEmpty(), which gives for example
     * "tapLifestyleMore[]".
     */
    private val tracked = mutableListOf<String>()

    /** Records the tracker calls with their arguments. */
    private val tracker = Proxy.newProxyInstance(
        TopEopTracking::class.java.classLoader,
        arrayOf(TopEopTracking::class.java),
    ) { _, method, args -> tracked += "${method.name}${args.orEmpty().toList()}"; Unit } as TopEopTracking

    /** Collaborators the section never reaches. */
    private inline fun <reified T : Any> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            error("unexpected call ${method.name}")
        } as T

    /**
     * The image id is the same number as the article id.
     */
    private fun item(id: Int, title: String) = LifestyleListItem(LifestyleArticleId(id), null, title, null, LifestyleImageId(id))

    @Test
    fun showsTheLatestThenTopArticlesOpensATappedOneAndTheTitleSwitchesToLifestyle() {
        val dispatcher = Dispatcher()
        // The store refreshes its repository when it starts; nothing else of it is reached.
        val repository = Proxy.newProxyInstance(LifestyleRepository::class.java.classLoader, arrayOf(LifestyleRepository::class.java)) { _, method, _ ->
            check(method.name == "refresh") { "unexpected call ${method.name}" }
            // refresh is answered with Unit, and any other method name fails the check at once.
            Unit
        } as LifestyleRepository
        val store = LifestyleStore(dispatcher, repository)
        // Top holds Cooking, and Latest holds Walking and Cooking. Walking is expected first, and
        // Cooking must match exactly one node, since onNodeWithText fails when several nodes
        // match.
        store.categories.value = listOf(
            LifestyleCategory(LifestyleCategoryId.Top, "Top", "Top", false, listOf(item(2, "Cooking"))),
            LifestyleCategory(LifestyleCategoryId.Latest, "Latest", "Latest", false, listOf(item(1, "Walking"), item(2, "Cooking"))),
        )
        // The clock and every repository throw when used, so the test fails if an article tap or a
        // title tap reaches any of them.
        val contents = ContentsActionCreator(
            dispatcher = dispatcher,
            clock = unused<Clock2>(),
            bottomNavigationRepository = unused(),
            contentsRepository = unused(),
            customizeAreaRepository = unused(),
            dailyMissionRepository = unused(),
            modalContentRepository = unused(),
            torveNorRepository = unused(),
            serviceRepository = unused(),
            unansweredZeroBannerRepository = unused(),
            unreadZeroBannerRepository = unused(),
            userRepository = unused(),
            telvanorRepository = unused(),
            m3ServiceReloadingExecutor = Unsafe::class.java.getDeclaredField("theUnsafe").let {
                // allocateInstance creates the hub without running a constructor, so its fields
                // hold default values, and the test relies on the tested path not using it.
                it.isAccessible = true
                (it.get(null) as Unsafe).allocateInstance(ContentsStoreHub::class.java) as ContentsStoreHub
            },
        )
        val section = LifestyleTopSection(tracker, store, ArticleNavigator(0), contents)
        composeRule.setContent {
            // Because render() is gated on hasItems(), nothing appears until the section has
            // articles.
            if (section.hasItems()) section.render()
        }

        // The store's categories may reach the composition after setContent returns, so the test
        // polls for up to 5 seconds for the first title.
        composeRule.waitUntil(5_000) { composeRule.onAllNodesWithText("Walking").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("Cooking").assertExists()

        composeRule.onNodeWithText("Walking").performClick()
        // Robolectric records each startActivity call on the shadow activity, so this returns the
        // intent that the article tap started.
        val opened = shadowOf(composeRule.activity).nextStartedActivity
        assertEquals("com.m3.app.android.feature.lifestyle.detail.LifestyleDetailActivity", opened.component?.className)
        // Only the tapped article's id is passed, as a one-element ArrayList, even though the
        // section shows two articles.
        assertEquals(arrayListOf(LifestyleArticleId(1)), opened.getSerializableExtra("arg_article_id_list"))
        assertEquals(LauncherId.Top, opened.getSerializableExtra("arg_launcher_id"))
        // The tracker receives the id as a LifestyleArticleId2 with null as its second argument,
        // and this is its only call so far.
        assertEquals(listOf("tapLifestyleArticle[${LifestyleArticleId2(1)}, null]"), tracked)

        runBlocking {
            // UNDISPATCHED runs the collector up to its first suspension at once, so it already
            // listens to the dispatcher's events when the title tap emits the click action.
            val click = async(start = CoroutineStart.UNDISPATCHED) {
                withTimeout(5_000) { dispatcher.events.filterIsInstance<ContentsAction.ClickAction>().first() }
            }
            // The title text comes from the lifestyle_timeline string resource, not from any item.
            composeRule.onNodeWithText(composeRule.activity.getString(com.m3.app.android.R.string.lifestyle_timeline)).performClick()
            assertEquals(M3Service.LIFESTYLE, click.await().service)
        }
        // The title tap adds tapLifestyleMore, with no arguments, after the article tap's entry.
        assertEquals("tapLifestyleMore[]", tracked.last())
    }
}
