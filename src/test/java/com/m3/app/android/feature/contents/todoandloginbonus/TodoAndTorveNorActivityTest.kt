package com.m3.app.android.feature.contents.todoandloginbonus

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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

/**
 * The to-do and TorveNor screen, started as the login bonus deep link starts it
 * (TodoAndTorveNorActivity.IntentFactory's intent on the TorveNor tab), over the stand-in's data.
 */
@RunWith(RobolectricTestRunner::class)
class TodoAndTorveNorActivityTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /** The login bonus page shows today's bonus; the to-do tab shows the day's to-do rows. */
    @Test
    fun theLoginBonusPageShowsTodaysBonusAndTheTodoTabItsRows() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        // The TorveNor store hears the dispatcher from GlobalScope; it is made first and listening
        // before the page's load, as it is once the app has been running.
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.torveNorStoreProvider.get()
        composeRule.waitUntil(10_000) { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val scenario = ActivityScenario.launch<TodoAndTorveNorActivity>(
            android.content.Intent(app, TodoAndTorveNorActivity::class.java)
                .putExtra("arg_initial_tab_item", TabItem.TorveNor),
        )
        composeRule.waitUntil(30_000) {
            composeRule.onAllNodesWithText("今日のログインボーナスを受け取る").fetchSemanticsNodes().isNotEmpty()
        }
        composeRule.onNodeWithText("連続ログインボーナス").assertExists()

        composeRule.onNodeWithText(app.getString(com.m3.app.android.R.string.todo_and_torvenor_tab_todo)).performClick()
        composeRule.waitUntil(30_000) {
            composeRule.onAllNodesWithText("ニュースを1本読む").fetchSemanticsNodes().isNotEmpty()
        }
        composeRule.onNodeWithText("今日のやることを終えてポイントを獲得しましょう").assertExists()
        scenario.close()
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/m3comapp").copyRecursively(File(data, "m3comapp"))
            File("stubs/data/todo").copyRecursively(File(data, "todo"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
