/*
 * Checks that SortShortcutNavigator.initialize, given a freshly set-up Robolectric activity,
 * starts SortShortcutActivity. The started screen is read back as the next intent that the
 * activity's shadow recorded.
 */
package com.m3.app.android.navigator

import androidx.activity.ComponentActivity
import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.SortShortcutActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.RegisterHostActivity

@RunWith(RobolectricTestRunner::class)
class SortShortcutNavigatorTest {
    @get:Rule
    val host = RegisterHostActivity

    @Test
    fun initializeOpensTheSortScreen() {
        val context = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        SortShortcutNavigator().initialize(context)

        assertEquals(SortShortcutActivity::class.java.name, shadowOf(context).nextStartedActivity.component?.className)
    }
}
