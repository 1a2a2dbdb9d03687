/*
 * Launches SortShortcutActivity through Robolectric's activity lifecycle and checks that the
 * localized title and done texts appear among the texts ScreenDump collects from the activity.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut

import android.os.Looper
import com.m3.app.android.feature.common.R
import com.m3.app.android.launch.ScreenDump
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sort screen SortShortcutNavigator opens, started through the app's own components. */
@RunWith(RobolectricTestRunner::class)
class SortShortcutActivityTest {
    @After
    fun runPendingMainMessages() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theSortScreenOpensWithItsViewModel() {
        // setup drives the activity to resumed; the idle call that follows runs messages posted
        // during startup so the content is on screen before the texts are read.
        val activity = Robolectric.buildActivity(SortShortcutActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val texts = ScreenDump.texts(activity)
        // The collected texts are the failure message, so a miss prints what was actually shown.
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.sort_shortcut_title)))
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.sort_shortcut_done)))
    }
}
