/*
 * Hosts one EmptyListItem as the only item of a LazyColumn and checks that the title passed to it
 * is rendered as text.
 */
package com.m3.app.android.feature.common.compose.component

import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.RegisterHostActivity

@RunWith(RobolectricTestRunner::class)
class EmptyListItemTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    @Test
    fun showsItsTitleAsTheListsOnlyItem() {
        composeRule.setContent {
            LazyColumn { item { EmptyListItem("No articles yet") } }
        }
        // assertExists only needs the text in the semantics tree, not on screen.
        composeRule.onNodeWithText("No articles yet").assertExists()
    }
}
