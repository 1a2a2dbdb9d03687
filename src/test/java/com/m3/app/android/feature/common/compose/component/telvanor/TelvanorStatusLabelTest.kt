/*
 * Renders TelvanorStatusLabel under Robolectric with a fixed clock supplied through LocalClock,
 * then checks which text the label shows. Each test calls show once, passing a status and a
 * moment, and the label is composed with the fixed begin and end times. The two StartingSoon tests
 * differ only in the clock's moment, so the text they expect depends on whether that moment falls
 * inside the begin–end window. An Unknown status is expected to show its own text.
 */
package com.m3.app.android.feature.common.compose.component.telvanor

import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.domain.Clock
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceStatus
import com.m3.app.android.feature.common.compose.LocalClock
import java.time.ZonedDateTime
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.RegisterHostActivity

@RunWith(RobolectricTestRunner::class)
class TelvanorStatusLabelTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    /**
     * The outer rule wraps the compose rule, so its setup runs first and its teardown runs last.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    /**
     * Begin and end are one hour apart, and each test places the clock relative to begin.
     */
    private val begin = ZonedDateTime.parse("2026-12-13T10:00:00+09:00")
    private val end = ZonedDateTime.parse("2026-12-13T11:00:00+09:00")

    private fun show(status: TelvanorConferenceStatus, now: ZonedDateTime) {
        composeRule.setContent {
            // Every call to now returns the same moment, so the label's output does not depend on
            // real time.
            CompositionLocalProvider(LocalClock provides object : Clock {
                override fun now() = now
            }) {
                TelvanorStatusLabel(status, begin, end)
            }
        }
    }

    @Test
    fun startingSoonInsideTheBroadcastWindowShowsOnAir() {
        // Five minutes after begin lies inside the window, so StartingSoon is expected to show the
        // on-air text.
        show(TelvanorConferenceStatus.StartingSoon, begin.plusMinutes(5))
        composeRule.onNodeWithText("配信中").assertExists()
    }

    @Test
    fun startingSoonBeforeTheBroadcastShowsAboutToStart() {
        // Exactly at begin the test expects the about-to-start text, so begin itself counts as not
        // yet on air.
        show(TelvanorConferenceStatus.StartingSoon, begin)
        composeRule.onNodeWithText("まもなく開始").assertExists()
    }

    @Test
    fun unknownStatusShowsItsOwnLabel() {
        // Unknown carries its own text, and the label is expected to show that text unchanged.
        show(TelvanorConferenceStatus.Unknown("Rebroadcast"), begin)
        composeRule.onNodeWithText("Rebroadcast").assertExists()
    }
}
