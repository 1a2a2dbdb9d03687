package app.ui.acquire

import androidx.activity.ComponentActivity
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.RegisterHostActivity

@RunWith(RobolectricTestRunner::class)
class AcquireDialogTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    private val calls = mutableListOf<String>()

    private fun show() {
        composeRule.setContent {
            showAcquireDialog(
                onClickAcquireAdditionalAction = { calls += "additional" },
                onClickAcquireActionOnly = { calls += "only" },
                onClickClose = { calls += "close" },
                modifier = Modifier,
            )
        }
    }

    @Test
    fun showsTheHeadingAndNote() {
        show()
        composeRule.onNodeWithText("ポイントの受け取り").assertExists()
        composeRule.onNodeWithText("受け取り方法を選んでください").assertExists()
    }

    @Test
    fun primaryButtonCallsTheAdditionalActionHandlerOnly() {
        show()
        composeRule.onNodeWithText("さらにポイントを受け取る", useUnmergedTree = true).performClick()
        assertEquals(listOf("additional"), calls)
    }

    @Test
    fun secondButtonCallsTheActionOnlyHandlerOnly() {
        show()
        composeRule.onNodeWithText("ポイントのみ受け取る").performClick()
        assertEquals(listOf("only"), calls)
    }
}
