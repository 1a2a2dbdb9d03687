package com.m3.app.android.feature.contents.todoandloginbonus

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.feature.common.view.web.WebActivity
import com.m3.app.android.launch.ScreenDump
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The to-do and TorveNor screen, opened as AppDeepLinkHandler opens it for the to-do link, over the stand-in's to-do. */
@RunWith(RobolectricTestRunner::class)
class TodoAndTorveNorActivityTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /** The intent AppDeepLinkHandler starts for the to-do link. */
    private fun todoLinkIntent(): Intent {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val web = Robolectric.buildActivity(
            WebActivity::class.java,
            WebActivity.createIntent(app, Uri.parse("https://www.medsite.example/")),
        ).setup()
        val intent = try {
            web.get().appDeepLinkHandler.handle(web.get(), DeepLinkDestination.Home.TodoList)
            shadowOf(web.get()).nextStartedActivity
        } finally {
            web.pause().stop().destroy()
        }
        assertEquals(TodoAndTorveNorActivity::class.java.name, intent.component?.className)
        return intent
    }

    @Test
    fun theTodoLinkOpensTheTabsOnTheTodoPage() {
        ActivityScenario.launch<TodoAndTorveNorActivity>(todoLinkIntent()).use {
            composeRule.waitUntil(30_000) {
                composeRule.onAllNodesWithText("ニュースを1本読む").fetchSemanticsNodes().isNotEmpty()
            }
            composeRule.onNodeWithText("ToDo").assertExists()
            composeRule.onNodeWithText("ログインボーナス").assertExists()
            composeRule.onNodeWithText("今日のやることを終えてポイントを獲得しましょう").assertExists()
        }
    }

    /**
     * A row's complete button: the done request answers with the news tab's link, which is
     * dispatched for the home screen below, and the to-do screen closes (TodoRoute's dismiss) so
     * that the linked tab shows.
     */
    @Test
    fun completingATodoClosesTheScreenForTheLinkedTab() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val deepLinks = (app.generatedComponent() as AppComponent).deepLinkStoreProvider.get().events
        ActivityScenario.launch<TodoAndTorveNorActivity>(todoLinkIntent()).use { scenario ->
            lateinit var activity: TodoAndTorveNorActivity
            scenario.onActivity { activity = it }
            composeRule.waitUntil(30_000) {
                ScreenDump.measureAndLayout(activity.window.decorView)
                composeRule.onAllNodesWithText("完了して5[a]獲得").fetchSemanticsNodes().isNotEmpty()
            }
            // The first row, ニュースを1本読む (todoDetailId 1), not done yet; brought into the test
            // device's smaller window first, where it lies below the summary card.
            composeRule.onAllNodesWithText("完了して5[a]獲得")[0].performScrollTo().performClick()

            // The main looper's clock is moved on as a device's would: the completion's event
            // reaches the page through the view model's queue and a new composition.
            composeRule.waitUntil(30_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                ScreenDump.measureAndLayout(activity.window.decorView)
                activity.isFinishing
            }
            assertTrue(
                deepLinks.replayCache.any { it.peekContent().appDeepLink == DeepLinkDestination.Tab(M3Service.NEWS, null) },
            )
        }
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/todo").copyRecursively(File(data, "todo"))
            File("stubs/data/m3comapp").copyRecursively(File(data, "m3comapp"))
            // The completion's link goes through convertScheme (m3com://m3comapp/1027, the news tab).
            File("stubs/data/comapp").copyRecursively(File(data, "comapp"))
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
