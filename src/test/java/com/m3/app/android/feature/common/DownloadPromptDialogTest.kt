package com.m3.app.android.feature.common

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.activity.ComponentActivity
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

    private fun titleOfPromptFor(installed: Boolean): CharSequence? {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        if (installed) {
            // An app that answers the career scheme stands for the installed career app.
            val component = ComponentName("com.example.career", "com.example.career.Main")
            shadowOf(activity.packageManager).apply {
                addActivityIfNotPresent(component)
                addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    addDataScheme(Uri.parse("careerapp://").scheme)
                })
            }
        }
        DownloadPromptDialog(activity).showDownloadPrompt(CareerAppLauncher, {}, {})
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title
    }

    @Test
    fun anInstalledAppIsOfferedToOpen() {
        assertEquals("Open app", titleOfPromptFor(installed = true).toString())
    }

    @Test
    fun aMissingAppIsOfferedForDownload() {
        assertEquals("Career", titleOfPromptFor(installed = false).toString())
    }
}
