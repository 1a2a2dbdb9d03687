package com.m3.app.android.feature.setting.contact

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.feature.common.view.SettingContentsContainerActivity
import com.m3.app.android.feature.contents.drawer.ContactSettingFragmentProvider
import java.io.File
import java.net.URLEncoder
import java.nio.file.Files
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The contact form in the settings container, as the drawer opens it (ContactSettingFragmentProvider). */
@RunWith(RobolectricTestRunner::class)
class ContactFragmentTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun postsTheTextTheUserWroteAndShowsTheCompletionDialog() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        val intent = SettingContentsContainerActivity.IntentFactory.createIntent(
            application, "お問い合わせ", ContactSettingFragmentProvider(),
        )

        ActivityScenario.launch<SettingContentsContainerActivity>(intent).use {
            composeRule.onNode(hasSetTextAction()).performTextInput("アプリの文字を大きくしてほしいです")
            composeRule.onNodeWithText("送信する").performClick()

            composeRule.waitUntil(30_000) {
                composeRule.onAllNodesWithText("送信完了").fetchSemanticsNodes().isNotEmpty()
            }
            val posted = File(data, "posted.jsonl").readText()
            assertTrue(posted, "/m3comapp/v1/opinion.json" in posted)
            val line = posted.substringAfter("/m3comapp/v1/opinion.json")
            // The form is url-encoded: the text goes as the field "body".
            val encoded = URLEncoder.encode("アプリの文字を大きくしてほしいです", "UTF-8")
            assertTrue(line, "body=$encoded" in line)

            // The form is cleared once the post has gone.
            composeRule.onNodeWithText("OK").performClick()
            composeRule.onNodeWithText("アプリの文字を大きくしてほしいです").assertDoesNotExist()
        }
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("n18a-contact").toFile()
            File("stubs/data/m3comapp").copyRecursively(File(data, "m3comapp"))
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
