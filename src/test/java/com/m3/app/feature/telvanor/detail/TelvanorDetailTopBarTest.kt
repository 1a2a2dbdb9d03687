package com.m3.app.feature.telvanor.detail

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.accompanist.web.rememberWebViewNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.RegisterHostActivity

@RunWith(RobolectricTestRunner::class)
class TelvanorDetailTopBarTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    @Test
    fun closeButtonIsLabelledCloseAndCallsItsHandler() {
        var clicks = 0
        composeRule.setContent { CloseButtonComposable(onClick = { clicks++ }) }

        composeRule.onNodeWithContentDescription("閉じる").performClick()

        assertEquals(1, clicks)
    }

    @Test
    fun menuIconOpensTheMenuWhoseForwardItemIsDisabledWithoutHistory() {
        val expanded: MutableState<Boolean> = mutableStateOf(false)
        composeRule.setContent {
            Row { TopAppBarContent(expanded = expanded, navigator = rememberWebViewNavigator()) }
        }
        composeRule.onNodeWithText("戻る").assertDoesNotExist()

        composeRule.onNode(hasClickAction()).performClick()

        assertTrue(expanded.value)
        composeRule.onNodeWithText("戻る").assertExists()
        composeRule.onNodeWithText("進む").assertIsNotEnabled()
    }

    @Test
    fun backItemClosesTheMenu() {
        val expanded: MutableState<Boolean> = mutableStateOf(true)
        composeRule.setContent {
            Row { TopAppBarContent(expanded = expanded, navigator = rememberWebViewNavigator()) }
        }

        composeRule.onNodeWithText("戻る").performClick()
        composeRule.waitForIdle()

        assertFalse(expanded.value)
        composeRule.onNodeWithText("戻る").assertDoesNotExist()
    }
}
