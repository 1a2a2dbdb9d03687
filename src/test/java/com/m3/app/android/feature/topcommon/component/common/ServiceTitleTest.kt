/*
 * Checks that the service title takes clicks only when it is given an onClick handler, by
 * rendering it alone in a Compose test host and checking its semantics.
 */
package com.m3.app.android.feature.topcommon.component.common

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertHasClickAction
import androidx.compose.ui.test.assertHasNoClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onChildAt
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.RegisterHostActivity

@RunWith(RobolectricTestRunner::class)
class ServiceTitleTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    /**
     * RuleChain runs the outer rule's setup first and its teardown last, so RegisterHostActivity
     * wraps the compose rule's whole activity lifetime.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    @Test
    fun titleWithOnClickIsTappable() {
        var clicks = 0
        composeRule.setContent { ServiceTitle(title = "News", onClick = { clicks++ }) }
        composeRule.onNodeWithText("News").assertExists()
        // The test looks for the click action on the root's first child, and one tap must raise
        // the counter from 0 to exactly 1.
        composeRule.onRoot().onChildAt(0).assertHasClickAction().performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun titleWithoutOnClickIsPlainText() {
        composeRule.setContent { ServiceTitle(title = "News") }
        // Without onClick, the node that holds the text must carry no click action at all.
        composeRule.onNodeWithText("News").assertExists().assertHasNoClickAction()
    }
}
