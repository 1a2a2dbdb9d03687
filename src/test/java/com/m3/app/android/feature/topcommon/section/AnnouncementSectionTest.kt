/*
 * Drives an AnnouncementSection from a real AnnouncementStore and Dispatcher. It checks that the
 * section reports no items until an announcement is dispatched, and then shows that announcement's
 * title and body. The composition writes hasItems() into a local on every recomposition, so each
 * assertion reads the value from the latest recomposition.
 */
package com.m3.app.android.feature.topcommon.section

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import com.m3.app.android.domain.announcement.Announcement
import com.m3.app.android.domain.announcement.AnnouncementState
import com.m3.app.android.domain.announcement.AnnouncementStore
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.RegisterHostActivity

@RunWith(RobolectricTestRunner::class)
class AnnouncementSectionTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    /** The store's state changes outside the composition; run what that posted before the looper resets. */
    @After
    fun runPendingMainMessages() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun showsTheAnnouncementTheStoreHoldsAndNothingWithoutOne() {
        val dispatcher = Dispatcher()
        val store = AnnouncementStore(dispatcher)
        val section = AnnouncementSection(store)
        // Stays null until the first composition, so the first assertion also shows that
        // composition has run.
        var hasItems: Boolean? = null
        composeRule.setContent {
            hasItems = section.hasItems()
            section.render()
        }
        composeRule.waitForIdle()
        // Before any dispatch the store holds no announcement, so the section must report that it
        // has no items.
        assertEquals(false, hasItems)

        runBlocking {
            // One 5-second timeout covers the subscription wait, the dispatch and the wait for the
            // new state together.
            withTimeout(5_000) {
                // Waits until the store collects the dispatcher's events, so the action is not
                // emitted while nothing is listening.
                dispatcher.events.subscriptionCount.first { it > 0 }
                dispatcher.dispatch(AnnouncementState.UpdateAnnouncement(Announcement("Maintenance", "Service stops at 2:00.")))
                // Returns once the store's state is non-null, that is, once the store has handled
                // the update action.
                store.stateFlow.first { it != null }
            }
        }

        // The store publishes from its own thread; the section shows it once it has recomposed.
        composeRule.waitUntil(5_000) { composeRule.onAllNodesWithText("Maintenance").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("Service stops at 2:00.").assertExists()
        // The same recomposition that drew the announcement has turned hasItems() to true.
        assertEquals(true, hasItems)
    }
}
