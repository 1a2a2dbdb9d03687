/*
 * Launches the group activity with the intent that the navigator builds for group g2 and checks it
 * against the local server's m3lounge data. The lounge store is created, and its two new
 * dispatcher subscriptions are awaited before launch, so the screen's load has a listener. The
 * test waits for a topic title, checks two more of the group's texts, then taps a topic and
 * expects a LoungeTopicActivity intent carrying that topic's URL as its parameter.
 */
package com.m3.app.android.feature.lounge.group

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter
import com.m3.app.android.feature.lounge.topic.LoungeTopicActivity
import java.io.File
import java.net.URI
import java.nio.file.Files
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** A group's page, opened the way the my-groups and group-list taps open it (LoungeNavigator.openLoungeGroup). */
@RunWith(RobolectricTestRunner::class)
class LoungeGroupActivityTest {
    /**
     * An empty rule, because ActivityScenario launches the activity; the rule is used only to find
     * nodes and wait on them.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun showsTheGroupAndItsTopicsAndATapOpensTheTopic() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        // The store hears the dispatcher from GlobalScope; it is made and listening before the
        // screen's load, as it is once the app has been running.
        val dispatcher = component.dispatcherProvider.get()
        // The subscriber count is taken before the store exists, so the wait below sees exactly
        // the store's own subscriptions.
        val listeners = dispatcher.events.subscriptionCount.value
        component.loungeStoreProvider.get()
        // Two new subscriptions mean the store is listening before the activity starts its load.
        composeRule.waitUntil(10_000) { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        // The Intent LoungeNavigator.openLoungeGroup starts.
        val intent = Intent(app, LoungeGroupActivity::class.java).putExtra("arg_group_id", "g2")
        // use closes the scenario when the block ends, even if an assertion fails.
        ActivityScenario.launch<LoungeGroupActivity>(intent).use {
            // A topic title appearing on screen means the group's data has loaded and rendered.
            composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText("病棟で使っている便利なメモ術").fetchSemanticsNodes().isNotEmpty() }
            composeRule.onNodeWithText("勤務医どうしの雑談").assertExists()
            composeRule.onNodeWithText("参加中").assertExists()

            composeRule.onNodeWithText("当直明けの過ごし方").performClick()
            // Lets the click's handling run before the test looks for the started intent.
            composeRule.waitForIdle()
            var opened: Intent? = null
            composeRule.waitUntil(10_000) {
                // nextStartedActivity removes the intent it returns, so the last non-null one is
                // kept across polls instead of being lost to a later null.
                opened = shadowOf(app).nextStartedActivity ?: opened
                opened != null
            }
            assertEquals(LoungeTopicActivity::class.java.name, opened!!.component!!.className)
            // The parameter is compared by equality against a Url parameter that wraps the tapped
            // topic's address.
            assertEquals(
                LoungeTopicParameter.Url(URI("https://lounge.example/topics/t201")),
                opened!!.getSerializableExtra("arg_parameter"),
            )
        }
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // A fresh temporary folder holding a copy of the m3lounge fixture folder, which the
            // server answers from.
            data = Files.createTempDirectory("b07-group").toFile()
            File("stubs/data/m3lounge").copyRecursively(File(data, "m3lounge"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // The server is closed before its data folder is deleted and the property is cleared.
            server.close()
            data.deleteRecursively()
            System.clearProperty("m3.api.baseUrl")
        }
    }
}
