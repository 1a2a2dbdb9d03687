package com.m3.app.android.feature.contents.todoandloginbonus

import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.feature.common.view.web.WebActivity
import java.io.File
import java.nio.file.Files
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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

    @Test
    fun theTodoLinkOpensTheTabsOnTheTodoPage() {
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

        ActivityScenario.launch<TodoAndTorveNorActivity>(intent).use {
            composeRule.waitUntil(30_000) {
                composeRule.onAllNodesWithText("ニュースを1本読む").fetchSemanticsNodes().isNotEmpty()
            }
            composeRule.onNodeWithText("ToDo").assertExists()
            composeRule.onNodeWithText("ログインボーナス").assertExists()
            composeRule.onNodeWithText("今日のやることを終えてポイントを獲得しましょう").assertExists()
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
