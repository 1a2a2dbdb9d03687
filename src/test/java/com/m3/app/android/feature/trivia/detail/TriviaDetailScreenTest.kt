/*
 * Renders DetailScreenBody from a trivia detail view model built by the app component, with data
 * served by a local server from copied trivia files. It checks that the question and a choice
 * appear, and that the explanation appears only after the answer button is tapped. The server
 * starts once per class, and its URL goes into the m3.api.baseUrl property before the test touches
 * the component; both are removed afterwards. Order matters inside the test: the store is created
 * and its dispatcher subscriptions are awaited before the view model for question t-501 is made,
 * so the load runs while the store listens.
 */
package com.m3.app.android.feature.trivia.detail

import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.createTriviaDetailViewModel
import java.io.File
import java.nio.file.Files
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import theme.AppTheme
import theme.RegisterHostActivity

/**
 * The trivia detail's body over its view model, as TriviaDetailActivity draws it inside the bottom
 * navigation layout (left out here: screens with the Compose bottom navigation bar hang under
 * Robolectric), for the question ContentNavigator.openTriviaDetail passes.
 */
@RunWith(RobolectricTestRunner::class)
class TriviaDetailScreenTest {
    /**
     * Composes on a plain ComponentActivity.
     */
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    @Test
    fun theQuestionShowsItsChoicesAndTheAnswerButtonRevealsTheExplanation() {
        val component = ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent
        // The store hears the dispatcher from GlobalScope: it is made and listening before the load.
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.triviaStoreProvider.get()
        // Two subscriptions beyond the count taken before the store was made mean the store is
        // listening. The wait gives up after 30 seconds.
        composeRule.waitUntil(30_000) { dispatcher.events.subscriptionCount.value >= listeners + 2 }
        // The question id reaches the view model through its saved state under
        // key_arg_question_id.
        val model = component.createTriviaDetailViewModel(SavedStateHandle(mapOf("key_arg_question_id" to "t-501")))
        composeRule.setContent {
            AppTheme {
                val uiState by model.uiState.collectAsStateWithLifecycle()
                // Each callback is built on the same model, so appearances and taps in the body
                // reach it.
                DetailScreenBody(
                    uiState = uiState,
                    onAppearInHouseBanner = InHouseBannerViewAction(model),
                    onClickInHouseBanner = InHouseBannerTapAction(model),
                    onClickAnswerButton = AnswerButtonAction(model),
                    onAppearExplanation = CommentaryAction(model),
                    modifier = Modifier,
                )
            }
        }
        // The question text appearing means the load finished. The choice must then exist, and the
        // explanation must not be shown yet.
        composeRule.waitUntil(30_000) { composeRule.onAllNodesWithText("インフルエンザワクチンの効果が出るまでの期間は？").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("約2日").assertExists()
        assertTrue(composeRule.onAllNodesWithText("接種後、抗体ができるまでにおよそ2週間かかります。").fetchSemanticsNodes().isEmpty())

        // The explanation must appear only after this tap.
        composeRule.onNodeWithText("答えを見る").performClick()
        composeRule.waitUntil(30_000) { composeRule.onAllNodesWithText("接種後、抗体ができるまでにおよそ2週間かかります。").fetchSemanticsNodes().isNotEmpty() }
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The trivia files are copied into a fresh temporary directory, and the server serves
            // from there. Port 0 is passed, and the real address is read back through baseUrl().
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/trivia").copyRecursively(File(data, "trivia"))
            server = StandInServer(data, 0)
            // Set before any test builds its view model, so the app's API calls reach this server.
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // The server is closed before its directory is deleted, and the property is cleared so
            // later classes don't inherit this URL.
            server.close()
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
