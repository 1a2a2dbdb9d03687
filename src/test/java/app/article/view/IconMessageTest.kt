/*
 * Renders IconMessage inside AppTheme and checks that both the icon slot and the message text
 * appear.
 */
package app.article.view

import androidx.activity.ComponentActivity
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.AppTheme
import theme.RegisterHostActivity

@RunWith(RobolectricTestRunner::class)
class IconMessageTest {
    /**
     * The compose rule launches a plain ComponentActivity to host the content.
     */
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    /**
     * RuleChain runs RegisterHostActivity's setup before the compose rule launches its activity,
     * and its teardown after the compose rule's.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    @Test
    fun showsItsIconAndMessageInTheAppTheme() {
        composeRule.setContent {
            AppTheme {
                // The icon slot gets a Text composable, so it can be found by its text.
                IconMessage(icon = { Text("!") }, message = "Nothing to show", modifier = Modifier)
            }
        }
        composeRule.onNodeWithText("!").assertExists()
        composeRule.onNodeWithText("Nothing to show").assertExists()
    }
}
