/*
 * Checks that throttleClickable drops a repeated click that arrives within its interval. A 40 dp
 * Box is tagged so the test can find it and is given a 60-second interval and a handler that
 * counts its calls. The test then clicks it twice in a row. The second click comes well inside the
 * interval, so exactly one call is expected.
 */
package com.m3.app.android.feature.common.compose.modifier

import androidx.activity.ComponentActivity
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.RegisterHostActivity

@RunWith(RobolectricTestRunner::class)
class ThrottleClickableTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    @Test
    fun aSecondClickWithinTheIntervalIsDropped() {
        var clicks = 0
        // clicks is a plain local captured by the click lambda and is read only after both clicks.
        composeRule.setContent {
            Box(
                Modifier
                    .size(40.dp)
                    .testTag("target")
                    .throttleClickable(
                        intervalMillis = 60_000L,
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) { clicks++ },
            )
        }
        composeRule.onNodeWithTag("target").performClick()
        composeRule.onNodeWithTag("target").performClick()
        // A count of one shows that the first click passed and the second was dropped.
        assertEquals(1, clicks)
    }
}
