/*
 * Hosts CommunityTopFragment in SettingContentsContainerActivity through a FragmentProvider, and
 * checks what the fragment renders for categories put straight into the community store, with no
 * server involved. openTab waits for the store to subscribe to the dispatcher and for any cached
 * categories to be restored. It then dispatches CategoriesLoaded and waits until the store holds
 * exactly the given list, so the fragment starts from a known state. Each test then polls the
 * shown text.
 */
package com.m3.app.android.feature.community.top

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.community.CommunityAction
import com.m3.app.android.domain.community.model.CommunityCategory
import com.m3.app.android.domain.community.model.CommunityCategoryId
import com.m3.app.android.domain.community.model.CommunityListItem
import com.m3.app.android.domain.community.model.CommunityTopicId
import java.time.ZonedDateTime
import com.m3.app.android.feature.common.view.SettingContentsContainerActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The community tab, hosted as a screen hosts a provided fragment, over the categories its store holds. */
@RunWith(RobolectricTestRunner::class)
class CommunityTopFragmentTest {
    /**
     * Hands the container a new CommunityTopFragment on each get.
     */
    class TopProvider : SettingContentsContainerActivity.FragmentProvider<CommunityTopFragment> {
        override fun get() = CommunityTopFragment()
    }

    /**
     * Polls condition and fails with "timed out" after 10 s of wall time.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Advances the main looper's clock a frame, so the list's relayout (a Choreographer
            // frame) runs after its rows changed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(20)
        }
    }

    /**
     * Flattens the view tree depth first, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Only shown TextViews count, so text under a hidden parent is never matched.
     */
    private fun texts(activity: Activity) =
        views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    private fun openTab(categories: List<CommunityCategory>): Activity {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        val store = component.communityStoreProvider.get()
        waitUntil { dispatcher.events.subscriptionCount.value >= listeners + 2 }
        // The store restores the saved categories when it starts; that restore lands first, so it
        // cannot replace the categories dispatched below.
        val saved = runBlocking { component.communityRepositoryProvider.get().getAllCategoriesCache() }
        // With no saved cache there is no restore to wait for.
        if (saved != null) waitUntil { store.categories.value == saved }
        // Dispatched inside runBlocking, so the action has been handed over before the wait
        // starts.
        runBlocking { dispatcher.dispatch(CommunityAction.CategoriesLoaded(categories)) }
        // The check uses list equality, so every category and each of its fields must match.
        waitUntil { store.categories.value == categories }

        val intent = SettingContentsContainerActivity.IntentFactory.createIntent(app, "コミュニティ", TopProvider())
        // setup() takes the container through create, start and resume, with the fragment from
        // TopProvider inside it.
        return Robolectric.buildActivity(SettingContentsContainerActivity::class.java, intent).setup().get()
    }

    @Test
    fun aCategoryWithNoTopicsSaysSoUnderItsTitle() {
        // A single History category with an empty topic list.
        val activity = openTab(
            listOf(CommunityCategory(CommunityCategoryId.History, "閲覧履歴", "履歴", false, 2, emptyList()))
        )
        // The empty-state line begins with the category's first label, 閲覧履歴, and the next check
        // finds that label shown on its own as well.
        waitUntil { "閲覧履歴の投稿はまだありません" in texts(activity) }
        assertTrue("閲覧履歴" in texts(activity))
    }

    @Test
    fun theSelectedCategorysTopicsShowAsRows() {
        val postedAt = ZonedDateTime.parse("2026-12-09T11:00:00+09:00[Asia/Tokyo]")
        // The 3 given to topic 1203 is what the later コメント3件 check expects to see.
        val topics = listOf(
            CommunityListItem(CommunityTopicId(1203), 3, 88, 0, "新しい抗凝固薬の使い分け", postedAt, postedAt),
            CommunityListItem(CommunityTopicId(1204), 2, 61, 0, "病棟での感染対策の工夫", postedAt, null),
        )
        val activity = openTab(listOf(CommunityCategory(CommunityCategoryId.New, "新着", "新着", false, 2, topics)))
        // Waits for the last row's title, then checks the first row and its comment count.
        waitUntil { "病棟での感染対策の工夫" in texts(activity) }
        assertTrue("新しい抗凝固薬の使い分け" in texts(activity))
        assertTrue("コメント3件" in texts(activity))
    }
}
