/*
 * Checks that LoadingIndicator applies the modifier it is given to the node that carries
 * indeterminate progress semantics.
 */
package app.article.view

import androidx.activity.ComponentActivity
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.AppTheme
import theme.RegisterHostActivity

@RunWith(RobolectricTestRunner::class)
class LoadingIndicatorTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    /**
     * RegisterHostActivity wraps the compose rule, so its setup runs before the host activity
     * starts.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    @Test
    fun theCallersModifierGoesOnTheSpinner() {
        composeRule.setContent {
            AppTheme {
                // The test tag travels in through the caller's modifier.
                LoadingIndicator(Modifier.testTag("spinner"))
            }
        }
        // Finding the tagged node and seeing indeterminate progress on it shows the modifier
        // reached the spinner itself, not a wrapper around it.
        composeRule.onNodeWithTag("spinner")
            .assert(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate))
    }
}
