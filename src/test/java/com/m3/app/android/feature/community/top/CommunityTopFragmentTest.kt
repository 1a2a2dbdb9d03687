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
import com.m3.app.android.feature.common.view.SettingContentsContainerActivity
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The community tab, hosted as a screen hosts a provided fragment, over the categories its store holds. */
@RunWith(RobolectricTestRunner::class)
class CommunityTopFragmentTest {
    class TopProvider : SettingContentsContainerActivity.FragmentProvider<CommunityTopFragment> {
        override fun get() = CommunityTopFragment()
    }

    private fun topic(id: Int, title: String, comments: Int, unread: Int = 0) = CommunityListItem(
        CommunityTopicId(id), comments, 0, 0, title, ZonedDateTime.now().minusHours(2), null, unread,
    )

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(activity: Activity) =
        views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    private fun openTab(categories: List<CommunityCategory>): Activity {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        val store = component.communityStoreProvider.get()
        waitUntil { dispatcher.events.subscriptionCount.value >= listeners + 2 }
        runBlocking { dispatcher.dispatch(CommunityAction.CategoriesLoaded(categories)) }
        waitUntil { store.categories.value == categories }

        val intent = SettingContentsContainerActivity.IntentFactory.createIntent(app, "コミュニティ", TopProvider())
        return Robolectric.buildActivity(SettingContentsContainerActivity::class.java, intent).setup().get()
    }

    @Test
    fun theTabListsTheFirstCategorysTopicsAndTheRankingNumbersItsRows() {
        val activity = openTab(
            listOf(
                CommunityCategory(CommunityCategoryId.Top, "トップ", "トップ", false, 2, listOf(topic(1, "トップの話題", 1))),
                CommunityCategory(CommunityCategoryId.New, "新着トピック", "新着", false, 2, listOf(topic(11, "吸入指導", 12, unread = 3), topic(12, "当直明け", 5, unread = 5))),
                CommunityCategory(CommunityCategoryId.Ranking, "人気ランキング", "ランキング", false, 2, listOf(topic(21, "電子カルテ", 40), topic(22, "学会発表", 22))),
            )
        )
        waitUntil { "吸入指導" in texts(activity) }
        val shown = texts(activity)
        // The Top category has no button; the first other one is selected and titles the list.
        assertTrue(shown.containsAll(listOf("新着", "ランキング", "新着トピック", "当直明け", "コメント12件")))
        assertFalse("トップの話題" in shown)
        // The unread badge shows 3 of 12, and nothing for a topic whose comments are all unread.
        assertTrue("3" in shown)
        assertFalse("5" in shown)

        views(activity.window.decorView).filterIsInstance<TextView>().first { it.text == "ランキング" }.performClick()
        waitUntil { "電子カルテ" in texts(activity) }
        val ranking = texts(activity)
        assertEquals(listOf("1位", "2位"), ranking.filter { it.endsWith("位") })
        assertTrue("人気ランキング" in ranking)
    }

    @Test
    fun aCategoryWithNoTopicsSaysSoUnderItsTitle() {
        val activity = openTab(
            listOf(CommunityCategory(CommunityCategoryId.History, "閲覧履歴", "履歴", false, 2, emptyList()))
        )
        waitUntil { "閲覧履歴の投稿はまだありません" in texts(activity) }
        assertTrue("閲覧履歴" in texts(activity))
    }
}
