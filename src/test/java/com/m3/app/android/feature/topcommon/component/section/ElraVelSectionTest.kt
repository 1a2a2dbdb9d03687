/*
 * Renders the ElraVel section with two items and checks two things: tapping a row passes that
 * row's own item to onClickItem, and tapping the section title calls onClickServiceTitle once.
 */
package com.m3.app.android.feature.topcommon.component.section

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.android.domain.elravel.model.ElraVelListItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.ZonedDateTime
import theme.RegisterHostActivity

@RunWith(RobolectricTestRunner::class)
class ElraVelSectionTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    @Test
    fun eachRowReportsItsOwnItemAndTheTitleOpensTheService() {
        val updatedAt = ZonedDateTime.parse("2024-04-01T09:00:00+09:00")
        // Both items share one update time, and their image URIs name files that do not exist, so
        // rows are found only by their titles; the second item also has a subtitle.
        val items = listOf(
            ElraVelListItem(ElraVelArticleId("1"), "First article", null, Uri.parse("file:///nonexistent/1.png"), updatedAt),
            ElraVelListItem(ElraVelArticleId("2"), "Second article", "Sub", Uri.parse("file:///nonexistent/2.png"), updatedAt),
        )
        val clicked = mutableListOf<ElraVelListItem>()
        var titleClicks = 0
        composeRule.setContent {
            ElraVelSection(items, onClickServiceTitle = { titleClicks++ }, onAppearItem = {}, onClickItem = { clicked += it })
        }

        composeRule.onNodeWithText("Second article").performClick()
        // The title text is not in either item, so it comes from the section itself.
        composeRule.onNodeWithText("医療AI").performClick()

        // Only the second item is expected, so a row tap must not also report the first item, and
        // the title tap must not reach onClickItem.
        assertEquals(listOf(items[1]), clicked)
        assertEquals(1, titleClicks)
    }
}
