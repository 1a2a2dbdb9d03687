/*
 * Opens PostTopicActivity from an explicit Intent with no extras, then picks a category, fills in
 * title and body, and submits. It then reads the postTopic.json record from posted.jsonl. Before
 * anything is set, the category spinner is awaited until its entries load, and the submit button
 * is awaited until it is enabled before the click. The server runs for the class over a temporary
 * copy of stubs/data/comm.
 */
package com.m3.app.android.feature.community.posttopic

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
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
import standin.StandInServer

/** Posting a topic, opened with the Intent CommunityNavigator.openPostTopic starts. */
@RunWith(RobolectricTestRunner::class)
class PostTopicActivityTest {
    /**
     * Checks, then idles the main looper 16 ms and sleeps 20 ms of real time; it fails after 10
     * seconds.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(20)
        }
    }

    @Test
    fun postsTheTopicTheUserWroteToTheChosenCategory() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.communityStoreProvider.get()
        waitUntil { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val intent = Intent().setClassName(app, "com.m3.app.android.feature.community.posttopic.PostTopicActivity")
        val activity = Robolectric.buildActivity(PostTopicActivity::class.java, intent).setup().get()

        // The placeholder and the two postable categories of the stand-in.
        val spinner = activity.requireViewById<Spinner>(R.id.category_spinner)
        // Entries arrive after loading. A count of 3 is a placeholder at 0 and two categories, so
        // position 2 is the second category.
        waitUntil { spinner.count == 3 }
        // Here the item at a position is its label string, compared directly.
        assertEquals("キャリア・働き方", spinner.getItemAtPosition(2))
        spinner.setSelection(2)
        activity.requireViewById<EditText>(R.id.title_edit_text).setText("外来での禁煙指導")
        activity.requireViewById<EditText>(R.id.body_edit_text).setText("補助薬の選び方を教えてください")
        val submit = activity.requireViewById<Button>(R.id.submit_button)
        // The button may enable only after the field and spinner changes are processed, so the
        // click waits for it.
        waitUntil { submit.isEnabled }
        submit.performClick()

        // The log is read only once the activity is finishing.
        waitUntil { activity.isFinishing }
        val posted = File(data, "posted.jsonl").readText()
        assertTrue(posted, "/comm/v3/postTopic.json" in posted)
        val record = posted.substringAfter("/comm/v3/postTopic.json")
        assertTrue(record, "外来での禁煙指導" in record)
        assertTrue(record, "補助薬の選び方を教えてください" in record)
        // The first registered nickname of the stand-in, and the chosen category's id.
        assertTrue(record, "内科勤務医" in record)
        // In the record, the field name has backslashes before its quotes. The value ends at a
        // real carriage return followed by a backslash, an n and the next boundary's dashes.
        // endsWith is used because the part's header lines come before the value; 11 is the chosen
        // category's id.
        val category = record.substringAfter("name=\\\"topicGroupId\\\"").substringBefore("\r\\n--")
        assertTrue(category, category.endsWith("11"))
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // stubs/data/comm is resolved against the working directory of the test run.
            data = Files.createTempDirectory("b06-posttopic").toFile()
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
