/*
 * Opens MyPageActivity under Robolectric against a StandInServer over a temporary copy of
 * stubs/data/comm. It checks the blocked-user list, the activity counts and the report total on
 * the footer button. As in the other screen tests, the community store is created and its two
 * dispatcher subscriptions are awaited before the activity is built. waitUntil here gives up after
 * 10 seconds of wall time.
 */
package com.m3.app.android.feature.community.mypage

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.feature.community.R
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import section.SectionAdapter
import standin.StandInServer

/** The community my page, opened with the Intent CommunityNavigator.openMyPage starts. */
@RunWith(RobolectricTestRunner::class)
class MyPageActivityTest {
    /**
     * Checks the condition, then advances the main looper 16 ms and sleeps 20 ms of real time. It
     * repeats until the condition holds or 10 seconds have passed.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(20)
        }
    }

    /**
     * Every TextView's text under a view, in view-tree order, with hidden views included; the
     * subList check below relies on that order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsTheActivityCountsAndTheBlockedUsers() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.communityStoreProvider.get()
        waitUntil { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val intent = Intent().setClassName(app, "com.m3.app.android.feature.community.mypage.MyPageActivity")
        // Resumed but not made visible: the bottom navigation's Compose bar, which is not under
        // test, then draws no frames (under the paused looper its frames never settle).
        val activity = Robolectric.buildActivity(MyPageActivity::class.java, intent).create().start().resume().get()

        // The stand-in's activity summary (12 posts, 30 agreements) and its two blocked users.
        val blockedUsers = activity.requireViewById<RecyclerView>(R.id.recycler_view).adapter as SectionAdapter<*>
        // Waits on the adapter's item count, which must be exactly 2, since the items arrive after
        // loading.
        waitUntil { blockedUsers.itemCount == 2 }
        // Each item is cast to ToggleSettingItem, so any other item type at position 0 or 1 fails
        // the test.
        assertEquals(listOf("匿名の外科医", "夜勤明けの看護師"), (0 until 2).map { (blockedUsers.getItem(it) as ToggleSettingItem).name })
        val shown = texts(activity.window.decorView)
        // Each count after its label.
        val posted = shown.indexOf("12")
        assertEquals(shown.toString(), listOf("投稿", "12", "同意", "30"), shown.subList(posted - 1, posted + 3))
        // Three reports in all (two disagreements, one of trolling) on the footer button.
        assertTrue(shown.toString(), shown.any { "3件" in it })
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("b06-mypage").toFile()
            File("stubs/data/comm").copyRecursively(File(data, "comm"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            data.deleteRecursively()
            System.clearProperty("m3.api.baseUrl")
        }
    }
}
