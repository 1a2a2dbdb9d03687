/*
 * Checks which title the download prompt picks for CareerAppLauncher, depending on whether the
 * package manager can resolve the career scheme. titleOfPromptFor can register a fake activity
 * with Robolectric's package manager before showing the prompt, then reads the title of the latest
 * alert dialog. The two tests compare that title with the launch string and with the career app
 * string.
 */
package com.m3.app.android.feature.common

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.activity.ComponentActivity
import com.m3.app.android.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import theme.RegisterHostActivity

@RunWith(RobolectricTestRunner::class)
class DownloadPromptDialogTest {
    @get:Rule
    val host = RegisterHostActivity

    /**
     * Lazy, so the activity is built on first use inside the test, after the rules have started.
     */
    private val activity by lazy { Robolectric.buildActivity(ComponentActivity::class.java).setup().get() }

    private fun titleOfPromptFor(installed: Boolean): CharSequence? {
        if (installed) {
            // An app that answers the career scheme stands for the installed career app.
            val component = ComponentName("com.example.career", "com.example.career.Main")
            shadowOf(activity.packageManager).apply {
                addActivityIfNotPresent(component)
                // Matches VIEW intents in the default category with the career scheme, which makes
                // an intent for that scheme resolve to the fake activity.
                addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    addDataScheme(Uri.parse("careerapp://").scheme)
                })
            }
        }
        // Both button callbacks are empty since only the title is read.
        DownloadPromptDialog(activity).showDownloadPrompt(CareerAppLauncher, {}, {})
        // Reads the most recent AlertDialog Robolectric has recorded, so the prompt has to be
        // shown as an AlertDialog for this to find it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title
    }

    @Test
    fun anInstalledAppIsOfferedToOpen() {
        assertEquals(activity.getString(R.string.feature_common_top_dialog_launch_title), titleOfPromptFor(installed = true).toString())
    }

    @Test
    fun aMissingAppIsOfferedForDownload() {
        assertEquals(activity.getString(R.string.m3app_career_title), titleOfPromptFor(installed = false).toString())
    }
}
