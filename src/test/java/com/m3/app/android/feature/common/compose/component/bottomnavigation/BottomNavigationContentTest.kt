/*
 * Renders BottomNavigationContent directly with up to six optional service slots and records by
 * name, in clicks, which click callback each tap reaches. show maps its vararg items to the first
 * to sixth item parameters by position. The tests cover the default ui state, where some slots
 * show fixed titles instead of the services passed, and a loaded BottomNavigationItem whose MitaRo
 * and ValvaRo entries change which services are shown.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.m3.app.android.domain.bottomnavigation.BottomNavigationItem
import com.m3.app.android.domain.bottomnavigation.BottomNavigationService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.AppTheme
import theme.RegisterHostActivity

@RunWith(RobolectricTestRunner::class)
class BottomNavigationContentTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    /**
     * Order matters: each test compares the whole list with the expected sequence of taps.
     */
    private val clicks = mutableListOf<String>()

    private fun service(title: String, badge: String? = null) =
        BottomNavigationService(title, badge, Uri.parse("m3com://m3comapp/$title"))

    /**
     * items may hold null to leave a slot empty, and getOrNull makes positions past the end null
     * too, e.g. four items give null fifth and sixth slots.
     */
    private fun show(uiState: BottomNavigationUiState, vararg items: BottomNavigationService?) {
        composeRule.setContent {
            AppTheme {
                BottomNavigationContent(
                    paddingValues = PaddingValues(),
                    uiState = uiState,
                    onFirstItemClick = { clicks += "first" },
                    onSecondItemClick = { clicks += "second" },
                    onThirdItemClick = { clicks += "third" },
                    onFourthItemClick = { clicks += "fourth" },
                    onMoreClick = { clicks += "more" },
                    onFifthItemClick = { clicks += "fifth" },
                    onSixthItemClick = { clicks += "sixth" },
                    firstItem = items.getOrNull(0),
                    secondItem = items.getOrNull(1),
                    thirdItem = items.getOrNull(2),
                    fourthItem = items.getOrNull(3),
                    fifthItem = items.getOrNull(4),
                    sixthItem = items.getOrNull(5),
                )
            }
        }
    }

    @Test
    fun withNoLoadedItemTheFirstSlotsShowTheirDefaultTitlesAndFirstItemBadge() {
        // The third slot is null and no fifth or sixth item is passed.
        show(BottomNavigationUiState(), service("Top", badge = "3"), service("Column"), null, service("Career"))

        composeRule.onNodeWithText("Top").performClick()
        composeRule.onNodeWithText("3").assertExists()
        // The third slot shows a fixed title although no third service was passed, and its tap
        // still reaches onThirdItemClick.
        composeRule.onNodeWithText("メッセージ").performClick()
        // The centre button is told by its description.
        composeRule.onNodeWithContentDescription("ショートカットと閲覧履歴").performClick()
        // In this state the second and fourth services' titles are not shown.
        composeRule.onNodeWithText("Column").assertDoesNotExist()
        composeRule.onNodeWithText("Career").assertDoesNotExist()
        // Recorded in tap order: first slot, the titled third slot, then the centre button.
        assertEquals(listOf("first", "third", "more"), clicks)
    }

    @Test
    fun loadedMitaRoAndValvaRoSwapTheFirstTwoSlots() {
        val loaded = BottomNavigationItem(
            campaign = null, message = null, valvaRo = service("ValvaRo"), mitaRo = service("MitaRo"),
            todoAndTorveNor = null, telvanor = null,
        )
        // Top in the first slot and Nayami in the third are expected to be hidden once this item
        // is loaded.
        show(BottomNavigationUiState(bottomNavigationItem = loaded), service("Top"), service("Column"), service("Nayami"), null)

        composeRule.onNodeWithText("Column").performClick()
        // This fixed title taps through to the fourth callback even though the fourth item passed
        // is null.
        composeRule.onNodeWithText("薬剤師求人").performClick()
        composeRule.onNodeWithText("Top").assertDoesNotExist()
        composeRule.onNodeWithText("Nayami").assertDoesNotExist()
        // Only the second and fourth callbacks fire.
        assertEquals(listOf("second", "fourth"), clicks)
    }
}
