/*
 * Composes MitaRoScaffoldContent by itself in a ComponentActivity with a default state and no-op
 * callbacks, then checks that the top bar's title text exists. MitaRoScaffoldContent returns a
 * composable that takes padding, which is invoked at once with empty PaddingValues.
 */
package com.m3.app.android.feature.mitaro.detail

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.RegisterHostActivity

/**
 * The pharmacist column detail's scaffold (the body of MitaRoDetailScreen without its bottom
 * navigation layout): its top bar and body slots are composed by the Scaffold.
 */
@RunWith(RobolectricTestRunner::class)
class MitaRoScaffoldContentTest {
    /**
     * RegisterHostActivity wraps this rule in the chain, so its setup runs first and its teardown
     * last.
     */
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    @Test
    fun theScaffoldShowsItsTopBar() {
        composeRule.setContent {
            // webViewProvider throws if called, so the test also fails if composing the default
            // state ever asks for a web view.
            MitaRoScaffoldContent(
                state = MitaRoDetailViewModel.State(),
                onSelect = {},
                onLinkClick = {},
                onCustomizeClick = {},
                onArticleClick = {},
                onViewClick = {},
                webViewProvider = { error("no page") as UrlLoadingHandler },
                onError = {},
            )(PaddingValues())
        }
        // Only existence is checked; nothing is tapped.
        composeRule.onNodeWithText("薬剤師コラム").assertExists()
    }
}
