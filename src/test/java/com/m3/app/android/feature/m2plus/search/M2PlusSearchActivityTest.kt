/*
 * Runs the M2Plus search screen under Robolectric against a StandInServer given the copied m2plus
 * stubs. The m2plus store is obtained and awaited on the dispatcher first. The activity is then
 * started by class name, and a query is typed into the first text field and submitted with the IME
 * action. The test passes once both expected book titles appear in the results.
 */
package com.m3.app.android.feature.m2plus.search

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import java.io.File
import java.nio.file.Files
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The M2Plus book search, started the way ContentNavigator.openSearch starts it, over the stand-in's results. */
@RunWith(RobolectricTestRunner::class)
class M2PlusSearchActivityTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /** A query typed and searched shows the books the search finds. */
    @Test
    fun aSearchShowsTheBooksFound() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        // The store hears the dispatcher from GlobalScope; it is made first and listening before
        // the search, as it is once the app has been running.
        val dispatcher = component.dispatcherProvider.get()
        // Counted before the store is made, so only subscriptions added after it count toward the
        // two awaited.
        val listeners = dispatcher.events.subscriptionCount.value
        component.m2PlusStoreProvider.get()
        composeRule.waitUntil(10_000) { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        // Started by a class name string; launch still types the scenario as SearchActivity.
        val scenario = ActivityScenario.launch<SearchActivity>(
            Intent().setClassName(app, "com.m3.app.android.feature.m2plus.search.SearchActivity"),
        )
        // The screen's field must exist before anything is typed.
        composeRule.waitUntil(15_000) { composeRule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // The first node with a set-text action is taken as the query field.
        composeRule.onAllNodes(hasSetTextAction())[0].performTextInput("心電図")
        // The query is submitted through the IME action on the same field.
        composeRule.onAllNodes(hasSetTextAction())[0].performImeAction()
        // Each title is awaited on its own, each with its own 15 second limit.
        composeRule.waitUntil(15_000) { composeRule.onAllNodesWithText("心電図の読み方 基本編").fetchSemanticsNodes().isNotEmpty() }
        composeRule.waitUntil(15_000) { composeRule.onAllNodesWithText("心電図トレーニング問題集").fetchSemanticsNodes().isNotEmpty() }
        // Closed explicitly, since this scenario is not wrapped in use.
        scenario.close()
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/m2plus").copyRecursively(File(data, "m2plus"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            System.clearProperty("m3.api.baseUrl")
            // The directory is removed after the server is closed and the property cleared.
            data.deleteRecursively()
        }
    }
}
