/*
 * Renders ModalContentItem for a TelvanorModalContent and records which click callback fires by
 * appending a label to clicks. When canEntry is true, tapping the title records nothing, while the
 * entry button and the detail link each record their own label. When canEntry is false, the entry
 * button is absent and a title tap goes to the card callback. Each test calls showTelvanor once
 * before it taps anything.
 */
package com.m3.app.android.feature.common.compose.component.modal

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.modal.TelvanorModalContent
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceId
import com.m3.app.android.domain.telvanor.model.TelvanorDetailItem
import java.net.URI
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.RegisterHostActivity

@RunWith(RobolectricTestRunner::class)
class ModalContentItemTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    /**
     * Labels are appended in the order the callbacks fire, so the list comparison checks both
     * which callbacks ran and their order.
     */
    private val clicks = mutableListOf<String>()

    /**
     * Everything except canEntry is fixed, so the two tests differ only in that flag.
     */
    private fun showTelvanor(canEntry: Boolean) {
        // Parsed with a +09:00 offset; the end below is one hour later, and the date text is
        // passed in separately as a literal.
        val begin = ZonedDateTime.parse("2026-12-13T19:00:00+09:00")
        val content = TelvanorModalContent(
            heading = "Tonight", eopContents = "eop",
            clickLogUrl = Uri.parse("https://log.example/c"), viewLogUrl = Uri.parse("https://log.example/v"),
            customizeAreaGroupId = CustomizeAreaGroupId(1), thumbnailUrl = null, title = "Heart talk",
            conferenceStatus = null, broadcastBeginDate = begin, broadcastEndDate = begin.plusHours(1),
            broadcastingDateText = "12/13 19:00", providerName = "Pharma", speakerName = "Dr. B",
            acquirableActionPoint = Point.ActionPoint(0), canEntry = canEntry,
            projectPerformanceParameter = ProjectPerformanceParameter(),
            detailItem = TelvanorDetailItem(TelvanorConferenceId(1), "Heart talk", "Pharma", "Dr. B", begin, URI("https://web.example/1")),
            launcherId = LauncherId.DEFAULT,
        )
        composeRule.setContent {
            ModalContentItem(
                modalContent = content,
                onClick = { clicks += "card" },
                onClickTelvanorEntry = { clicks += "entry" },
                onClickTelvanorDetail = { clicks += "detail" },
            )
        }
    }

    @Test
    fun anEnterableConferenceTakesClicksOnlyOnItsEntryButtonAndDetailLink() {
        showTelvanor(canEntry = true)

        // This tap must not reach onClick, which is why "card" is absent from the expected list.
        composeRule.onNodeWithText("Heart talk").performClick()
        composeRule.onNodeWithText("抽選に応募する").performClick()
        composeRule.onNodeWithText("抽選の詳細").performClick()

        // Only the entry and detail callbacks fired, in the order they were tapped.
        assertEquals(listOf("entry", "detail"), clicks)
    }

    @Test
    fun aConferenceThatCannotBeEnteredIsOneClickableCardWithoutEntry() {
        showTelvanor(canEntry = false)

        // Without entry, the entry button is not rendered at all, not just disabled.
        composeRule.onNodeWithText("抽選に応募する").assertDoesNotExist()
        composeRule.onNodeWithText("Heart talk").performClick()

        // A single "card" label shows the title tap reached onClick and nothing else fired.
        assertEquals(listOf("card"), clicks)
    }
}
