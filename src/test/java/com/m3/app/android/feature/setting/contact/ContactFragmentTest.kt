/*
 * Each test opens the contact form in SettingContentsContainerActivity through
 * ContactSettingFragmentProvider, types into the form's single text field and taps 送信する. The
 * request is then checked in posted.jsonl, which StandInServer writes into the temporary copy of
 * stubs/data/m3comapp. The first test expects the completion dialog and a cleared form. The second
 * moves the opinion file aside so the post fails, checks that the text stays, and puts the file
 * back in finally so that later tests find it.
 */
package com.m3.app.android.feature.setting.contact

import android.app.Application
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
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
        // The same intent the drawer builds: the settings container titled お問い合わせ, hosting the
        // contact fragment.
        val intent = SettingContentsContainerActivity.IntentFactory.createIntent(
            application, "お問い合わせ", ContactSettingFragmentProvider(),
        )

        ActivityScenario.launch<SettingContentsContainerActivity>(intent).use {
            // onNode fails unless exactly one node accepts text input, so a second field on the
            // form would break this line.
            composeRule.onNode(hasSetTextAction()).performTextInput("アプリの文字を大きくしてほしいです")
            composeRule.onNodeWithText("送信する").performClick()

            // The post goes over real HTTP to the server, hence the long 30 s limit.
            composeRule.waitUntil(30_000) {
                composeRule.onAllNodesWithText("送信完了").fetchSemanticsNodes().isNotEmpty()
            }
            val posted = File(data, "posted.jsonl").readText()
            // The form is url-encoded: the text goes as the field "body".
            val encoded = URLEncoder.encode("アプリの文字を大きくしてほしいです", "UTF-8")
            // Each line of the file is checked on its own, so the path and the encoded body field
            // must appear in the same recorded request.
            assertTrue(posted, posted.lines().any { "/m3comapp/v1/opinion.json" in it && "body=$encoded" in it })

            // The form is cleared once the post has gone.
            composeRule.onNodeWithText("OK").performClick()
            // After OK the typed text must be gone from the form.
            composeRule.onNodeWithText("アプリの文字を大きくしてほしいです").assertDoesNotExist()
        }
    }

    @Test
    fun aFailedPostKeepsTheTextForARetry() {
        // Without its file the stand-in answers the post with 404.
        val opinion = File(data, "m3comapp/v1/opinion.json")
        val kept = File(data, "opinion.json.kept")
        // check stops the test at once if the rename fails, before anything relies on the 404.
        check(opinion.renameTo(kept))
        // The finally block restores the file even when an assertion fails, since the server and
        // directory live for the whole class.
        try {
            val application = ApplicationProvider.getApplicationContext<Application>()
            val intent = SettingContentsContainerActivity.IntentFactory.createIntent(
                application, "お問い合わせ", ContactSettingFragmentProvider(),
            )
            ActivityScenario.launch<SettingContentsContainerActivity>(intent).use {
                composeRule.onNode(hasSetTextAction()).performTextInput("通知の設定を教えてください")
                composeRule.onNodeWithText("送信する").performClick()

                val encoded = URLEncoder.encode("通知の設定を教えてください", "UTF-8")
                // Waits both for the post to be recorded and for no indeterminate progress bar to
                // remain, so the failure has been handled before the form is checked.
                composeRule.waitUntil(30_000) {
                    val posted = File(data, "posted.jsonl")
                    // exists() comes first because readText would throw before the first post. The
                    // file may already hold the other test's post, so the check looks for this
                    // test's own encoded text.
                    posted.exists() && "body=$encoded" in posted.readText() &&
                        composeRule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate))
                            .fetchSemanticsNodes().isEmpty()
                }
                // The typed text is still in the field, so the user can retry, and no completion
                // dialog is shown.
                composeRule.onNodeWithText("通知の設定を教えてください").assertExists()
                composeRule.onNodeWithText("送信完了").assertDoesNotExist()
            }
        } finally {
            kept.renameTo(opinion)
        }
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The directory prefix only names the temporary folder; the server serves whatever was
            // copied into it.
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
