/*
 * Starts a QUIZ tab switch through the contents action creator, waits until the shadow application
 * records a started activity, and asserts that it is MainActivity.
 */
package com.m3.app.android.feature.quiz

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.common.M3Service
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/** Switches the main screen's tab (the contents store's click) and checks that the main screen is started again. */
internal fun ComposeTestRule.assertATabSwitchReturnsToTheMainScreen(app: M3ComApplication) {
    // Empties the started-activity queue so that only a start caused by the switch is checked.
    shadowOf(app).clearNextStartedActivities()
    (app.generatedComponent() as AppComponent).createContentsActionCreator().switchTab(M3Service.QUIZ)
    // Each poll advances the main looper 25 ms, letting posted work run within the 15-second
    // limit.
    waitUntil(15_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        shadowOf(app).peekNextStartedActivity() != null
    }
    assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
}
