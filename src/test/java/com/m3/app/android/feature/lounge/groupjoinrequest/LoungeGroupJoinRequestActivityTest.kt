/*
 * Tests the join request screen of group g5 under Robolectric against a StandInServer serving the
 * copied lounge stubs. Every test first waits, through awaitLoungeStore, for the lounge store to
 * subscribe to the dispatcher before the screen loads. The first test gets its intent from
 * navigateToGroupJoinRequest and launches it itself; the others launch by intent through
 * openJoinRequestForG5, which waits for the rule text. The rules are read from the view tree
 * through ruleText and findTextView, the rest through Compose semantics nodes, and view model
 * state is checked inside onActivity.
 */
package com.m3.app.android.feature.lounge.groupjoinrequest

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.lounge.model.LoungeGroupId
import java.io.File
import java.nio.file.Files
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

/** The join request of a group that is not public, opened the way the group page opens it (LoungeNavigator.navigateToGroupJoinRequest). */
@RunWith(RobolectricTestRunner::class)
class LoungeGroupJoinRequestActivityTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun showsTheGroupsRulesAndSendsTheRequest() {
        val component = awaitLoungeStore()

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Called on a bare activity only to capture the intent; Robolectric records the start
        // instead of launching anything, so the intent is launched below by hand.
        component.navigatorRInstance().navigateToGroupJoinRequest(host, LoungeGroupId("g5"))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(LoungeGroupJoinRequestActivity::class.java.name, intent.component!!.className)
        assertEquals("g5", intent.getStringExtra("arg_group_id"))

        // use closes the scenario even if a wait inside it times out.
        ActivityScenario.launch<LoungeGroupJoinRequestActivity>(intent).use { scenario ->
            // The rules are drawn by a TextView that makes their links tappable.
            composeRule.waitUntil(10_000) { scenario.ruleText() == "医療者どうしの情報交換の場です。患者さんの個人情報は書き込まないでください。" }
            // The self-introduction is the screen's only text field.
            composeRule.onNode(hasSetTextAction()).performTextInput("総合病院の内科医です")
            // The typed text must already be in draftMessage; onActivity reads it on the main
            // thread.
            scenario.onActivity { assertEquals("総合病院の内科医です", it.viewModel.draftMessage) }
            // The request can be sent only once the rules are agreed to.
            composeRule.onNode(hasText("参加を申請する") and hasClickAction()).assertIsNotEnabled()
            composeRule.onNodeWithText("ルールに同意する").performScrollTo().performClick()
            // Clicking the agreement label must set isChecked in the view model's state.
            scenario.onActivity { assertTrue(it.viewModel.uiState.value.isChecked) }
            composeRule.onNode(hasText("参加を申請する") and hasClickAction()).performScrollTo().performClick()
            // The stand-in answers the request; the success text shows before the screen closes.
            composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText("参加申請を送信しました").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun tooLongSelfIntroductionShowsItsErrorUnderTheField() {
        // 6001 characters is one over the 6000 limit the expected message quotes, so sending is
        // expected to end in the length error naming 6001.
        openJoinRequestForG5 { scenario ->
            composeRule.onNode(hasSetTextAction()).performTextInput("あ".repeat(6001))
            composeRule.onNodeWithText("ルールに同意する").performScrollTo().performClick()
            composeRule.onNode(hasText("参加を申請する") and hasClickAction()).performScrollTo().performClick()
            composeRule.waitUntil(10_000) {
                composeRule.onAllNodesWithText("自己紹介が長すぎます（6001文字）。6000文字以内で入力してください。").fetchSemanticsNodes().isNotEmpty()
            }
            // Inline, not the error snackbar; sending stays off until the text is edited.
            scenario.onActivity { assertTrue(it.viewModel.pendingEventsFlow.value.isEmpty()) }
            // Sending stays disabled after the error while the text is left as it was.
            composeRule.onNode(hasText("参加を申請する") and hasClickAction()).assertIsNotEnabled()
        }
    }

    @Test
    fun theSelfIntroductionStaysInTheFieldWhenTheScreenIsRecreated() {
        openJoinRequestForG5 { scenario ->
            composeRule.onNode(hasSetTextAction()).performTextInput("総合病院の内科医です")
            // recreate destroys the activity and builds a new one; its fresh view tree has to show
            // the rules again before the field is checked.
            scenario.recreate()
            composeRule.waitUntil(10_000) { scenario.ruleText() != null }
            // The field shows the text that the view model keeps and sends.
            composeRule.onNode(hasSetTextAction() and hasText("総合病院の内科医です")).assertExists()
            // The new activity must see the same draftMessage as the old one, so the text outlives
            // recreation in the view model.
            scenario.onActivity { assertEquals("総合病院の内科医です", it.viewModel.draftMessage) }
        }
    }

    /** Opens the join request screen of group g5 and runs [block] once its rules show. */
    private fun openJoinRequestForG5(block: (ActivityScenario<LoungeGroupJoinRequestActivity>) -> Unit) {
        // The returned component is unused here; only the wait for the store's subscriptions
        // matters.
        awaitLoungeStore()
        val intent = Intent(ApplicationProvider.getApplicationContext(), LoungeGroupJoinRequestActivity::class.java)
            .putExtra("arg_group_id", "g5")
        // use closes the scenario once block returns or throws.
        ActivityScenario.launch<LoungeGroupJoinRequestActivity>(intent).use { scenario ->
            composeRule.waitUntil(10_000) { scenario.ruleText() != null }
            block(scenario)
        }
    }

    /**
     * Gets the store so it starts listening, then waits for two new subscriptions counted from
     * before its creation; returns the component for callers that need the navigator.
     */
    private fun awaitLoungeStore(): AppComponent {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.loungeStoreProvider.get()
        composeRule.waitUntil(10_000) { dispatcher.events.subscriptionCount.value >= listeners + 2 }
        return component
    }

    /**
     * onActivity runs the lambda on the main thread and returns after it, so the captured text is
     * set when read; the result is null while no TextView exists yet.
     */
    private fun ActivityScenario<LoungeGroupJoinRequestActivity>.ruleText(): String? {
        var text: String? = null
        onActivity { activity -> text = activity.window.decorView.findTextView()?.text?.toString() }
        return text
    }

    /**
     * Depth-first search in child order, testing the decor view itself first and returning the
     * first TextView met; a view that is neither a TextView nor a ViewGroup ends its branch with
     * null.
     */
    private fun View.findTextView(): TextView? = when (this) {
        is TextView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findTextView() }
        else -> null
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The temporary directory and copied stubs are shared by all three tests and deleted
            // in stopServer.
            data = Files.createTempDirectory("b07-joinrequest").toFile()
            File("stubs/data/m3lounge").copyRecursively(File(data, "m3lounge"))
            server = StandInServer(data, 0)
            // Set once for the class and cleared after its last test.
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
