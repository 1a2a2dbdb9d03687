/*
 * Launches AboutAppActivity through the compose rule, checks the version text, and checks that
 * clicking the top bar node described as アプリ情報 leaves the activity finishing.
 */
package com.m3.app.android.feature.setting.appinfo

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The about screen: the version info under a top bar whose icon closes it. */
@RunWith(RobolectricTestRunner::class)
class AboutAppActivityTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<AboutAppActivity>()

    @Test
    fun showsTheVersionAndItsBarIconClosesTheScreen() {
        // The expected version text is fixed here, so it has to match the version the app shows.
        composeRule.onNodeWithText("バージョン 2.11.0").assertExists()

        composeRule.onNodeWithContentDescription("アプリ情報").performClick()
        composeRule.waitForIdle()

        assertTrue(composeRule.activity.isFinishing)
    }
}
