/*
 * Shows the about screen in an edge-to-edge activity whose top bar's back action finishes it.
 */
package com.m3.app.android.feature.setting.appinfo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.remember
import androidx.core.view.WindowInsetsControllerCompat
import app.about.TopBar
import host.ComposeHost
import theme.AppTheme

class AboutAppActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Dark status bar icons (the insets controller picks its implementation by API level)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        setContent {
            ComposeHost {
                AppTheme {
                    // The finish reference is remembered per activity instance, so TopBar gets the
                    // same callback across recompositions.
                    TopBar(remember(this@AboutAppActivity) { ::finish })
                }
            }
        }
    }
}
