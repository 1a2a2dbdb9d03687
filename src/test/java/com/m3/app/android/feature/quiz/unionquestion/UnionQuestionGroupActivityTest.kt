package com.m3.app.android.feature.quiz.unionquestion

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.navigator.ContentNavigator
import java.io.File
import java.nio.file.Files
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** A union question group, opened the way ContentNavigator.openUnionQuestionGroup opens it, over the stand-in's group. */
@RunWith(RobolectricTestRunner::class)
class UnionQuestionGroupActivityTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /**
     * The first question and its choices show; with a question unanswered the answer button only says
     * so and sends nothing; once both are answered it asks, and the confirmed answers are sent and
     * the result opens.
     */
    @Test
    fun theGroupShowsItsQuestionAndSendsThePickedChoicesOnceAllAreAnswered() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        // The store hears the dispatcher from GlobalScope; it is made first and listening before
        // the screen's load, as it is once the app has been running.
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        val store = component.quizStoreProvider.get()
        composeRule.waitUntil(10_000) { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ContentNavigator(3).openUnionQuestionGroup(host, 301, LauncherId.content)
        val scenario = ActivityScenario.launch<UnionQuestionGroupActivity>(shadowOf(host).nextStartedActivity)
        composeRule.waitUntil(15_000) { composeRule.onAllNodesWithText("第1問 市中肺炎").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("抗菌薬の使い分け 2問").assertExists()
        composeRule.onNodeWithText("アモキシシリン").performClick()
        // The pick goes through the dispatcher to the store's answer map, which the screen follows.
        composeRule.waitUntil(10_000) { store.answers.value[3011] == 30111 }
        composeRule.waitForIdle()
        composeRule.onNodeWithText("解答する").performClick()
        composeRule.onNodeWithText("未回答の問題があります").assertExists()
        composeRule.onNodeWithText("OK").performClick()
        composeRule.waitForIdle()
        assertFalse(File(data, "posted.jsonl").exists())

        // The pager's arrow goes on to the second question.
        composeRule.onNodeWithContentDescription("次の問題").performClick()
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText("セファレキシン").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("セファレキシン").performClick()
        composeRule.waitUntil(10_000) { store.answers.value[3012] == 30121 }
        composeRule.waitForIdle()
        composeRule.onNodeWithText("解答する").performClick()
        composeRule.onNodeWithText("解答を送信してよろしいですか？").assertExists()
        composeRule.onNodeWithText("OK").performClick()

        var opened: android.content.Intent? = null
        composeRule.waitUntil(15_000) {
            scenario.onActivity { opened = shadowOf(it).nextStartedActivity }
            opened != null
        }
        assertEquals("com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultActivity", opened!!.component?.className)
        val posted = File(data, "posted.jsonl").readText()
        assertTrue(posted, posted.contains("30111") && posted.contains("30121"))
        scenario.close()
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/quiz").copyRecursively(File(data, "quiz"))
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
