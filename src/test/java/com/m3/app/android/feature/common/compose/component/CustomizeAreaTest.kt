/*
 * Renders the CustomizeArea composable alone from a model built by area, once with a deadline and
 * once without. The first test checks that the deadline, the text and the service info all appear
 * and that tapping the text calls onClick once. The second checks that a null deadline leaves no
 * deadline text while the main text still shows.
 */
package com.m3.app.android.feature.common.compose.component

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaCategoryId
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.RegisterHostActivity

@RunWith(RobolectricTestRunner::class)
class CustomizeAreaTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    /**
     * Only the deadline varies between tests; every other field is fixed, so the two renders
     * differ by that one value.
     */
    private fun area(deadline: String?) = CustomizeArea(
        groupId = CustomizeAreaGroupId(1),
        categoryId = CustomizeAreaCategoryId(2),
        expiredDateTime = null,
        deadline = deadline,
        text = "Autumn seminar",
        serviceInfo = "Seminars",
        // A local path, so the image load fails without going to the network.
        onePointImageUrl = Uri.parse("file:///nonexistent/image.png"),
        detailUrl = Uri.parse("https://www.example.com/detail"),
        viewLogUrl = Uri.parse("https://www.example.com/view"),
        clickLogUrl = Uri.parse("https://www.example.com/click"),
        needsToReplaceAfterTap = false,
    )

    @Test
    fun showsTheDeadlineTextAndServiceInfoAndReportsTheTap() {
        var clicks = 0
        // clicks is a local captured by the lambda and counts taps.
        composeRule.setContent { CustomizeArea(area("Until 12/31"), onClick = { clicks++ }) }
        composeRule.onNodeWithText("Until 12/31").assertExists()
        composeRule.onNodeWithText("Seminars").assertExists()
        // The tap lands on the text node and reaches the area's click handler exactly once.
        composeRule.onNodeWithText("Autumn seminar").performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun withoutDeadlineOnlyTheTextsAreShown() {
        composeRule.setContent { CustomizeArea(area(null), onClick = {}) }
        composeRule.onNodeWithText("Autumn seminar").assertExists()
        // The same string the first test used, so its absence shows that a null deadline draws no
        // deadline text.
        composeRule.onNodeWithText("Until 12/31").assertDoesNotExist()
    }
}
