/*
 * Each test launches UnionQuestionGroupExplanationsActivity with its own Intent extras against a
 * StandInServer that serves a temporary copy of stubs/data/quiz, then polls the Compose tree for
 * an expected text. The server and the m3.api.baseUrl property are set once per class in
 * startServer and removed in stopServer, so every test in the class shares them. The first test
 * also needs the quiz store to hold a loaded result before launch. For that it waits for the store
 * to subscribe to the dispatcher, sends the load through the action creator, and launches only
 * once the store has emitted a loading event.
 */
package com.m3.app.android.feature.quiz.unionexplanation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.quiz.model.QuizGenre
import com.m3.app.android.domain.quiz.model.QuizUnionAnswerChoiceId
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionId
import com.m3.app.android.feature.quiz.assertATabSwitchReturnsToTheMainScreen
import java.io.File
import java.nio.file.Files
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The explanations of a sent union question group, opened as a tapped result row opens them, over the stand-in's result. */
@RunWith(RobolectricTestRunner::class)
class UnionQuestionGroupExplanationsActivityTest {
    /**
     * An empty rule only gives node finders and waiting; each test launches and closes its own
     * activity through ActivityScenario.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /** The row tapped (the second question) is the page shown first. */
    @Test
    fun theExplanationsOpenAtTheTappedQuestion() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        // The count is read before the store is obtained, so the wait below sees exactly the
        // subscriptions that getting the store adds.
        val listeners = dispatcher.events.subscriptionCount.value
        val store = component.quizStoreProvider.get()
        // Waits for two new subscriptions. A load sent before the store is listening to the
        // dispatcher would not reach it.
        composeRule.waitUntil(10_000) { dispatcher.events.subscriptionCount.value >= listeners + 2 }
        // Group 301 with a single pair, question 3011 answered with choice 30111.
        component.createQuizActionCreator().loadUnionQuestionGroupResult(
            301,
            listOf(QuizUnionQuestionId(3011) to QuizUnionAnswerChoiceId(30111)),
        )
        // A non-empty replay cache means the load has emitted at least one event, which the test
        // takes as ready.
        composeRule.waitUntil(15_000) { store.loadingEvents.replayCache.isNotEmpty() }

        // With arg_group_id 1 the test expects the first page shown to carry the heading 第2問.
        val scenario = ActivityScenario.launch<UnionQuestionGroupExplanationsActivity>(
            android.content.Intent(app, UnionQuestionGroupExplanationsActivity::class.java)
                .putExtra("arg_group_id", 1)
                .putExtra("arg_genre", QuizGenre("union")),
        )
        // fetchSemanticsNodes on onAllNodesWithText returns an empty list instead of throwing, so
        // it can be polled for up to 15 s.
        composeRule.waitUntil(15_000) { composeRule.onAllNodesWithText("第2問 尿路感染症").fetchSemanticsNodes().isNotEmpty() }
        // Closing destroys the activity so the next test starts without it.
        scenario.close()
    }

    /** A tab switch (the contents store's click, the finish-all effect) returns to the main screen. */
    @Test
    fun aTabClickReturnsToTheMainScreen() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        // Only arg_genre is passed here: no group id and no result loaded beforehand.
        val scenario = ActivityScenario.launch<UnionQuestionGroupExplanationsActivity>(
            android.content.Intent(app, UnionQuestionGroupExplanationsActivity::class.java)
                .putExtra("arg_genre", QuizGenre("union")),
        )
        composeRule.waitUntil(15_000) { composeRule.onAllNodesWithText("確認問題").fetchSemanticsNodes().isNotEmpty() }
        composeRule.assertATabSwitchReturnsToTheMainScreen(app)
        scenario.close()
    }

    /**
     * Shared by all tests in the class; both fields are set in startServer before any test runs.
     */
    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("standin").toFile()
            // The server serves the temporary directory, not the repository's stubs, so files it
            // writes there stay out of the checkout.
            File("stubs/data/quiz").copyRecursively(File(data, "quiz"))
            // The port is given as 0, and the URL is read back through baseUrl() rather than built
            // from a fixed number.
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // The server is closed before its directory is deleted, and the property is cleared so
            // later classes do not reach a closed server.
            server.close()
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
