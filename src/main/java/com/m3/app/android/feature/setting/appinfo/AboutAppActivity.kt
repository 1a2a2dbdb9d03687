package com.m3.app.android.feature.setting.appinfo

import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.remember
import androidx.core.view.U_2
import androidx.core.view.V
import androidx.core.view.W_2
import androidx.core.view.X_2
import androidx.core.view.w_2
import app.about.TopBar
import app.ui.compose.ComposeHost
import app.ui.theme.AppTheme

/**
 * Screen that shows only the app-info top bar on an edge-to-edge window.
 */
class AboutAppActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge must be enabled before the insets controller is configured, or the later
        // setting applies to a window that still draws behind system bars differently.
        enableEdgeToEdge()
        val keyboardController = w_2(window.decorView)
        val sdkInt = Build.VERSION.SDK_INT
        // Insets controller implementation chosen by the running API level
        (if (sdkInt >= 35) {
            X_2(window, keyboardController)
        } else if (sdkInt >= 30) {
            W_2(window, keyboardController)
        } else if (sdkInt >= 26) {
            V(window, keyboardController)
        } else {
            U_2(window, keyboardController)
        }).F(true)

        setContent {
            ComposeHost {
                AppTheme {
                    // Remembered per activity so the back action keeps one lambda across
                    // recompositions.
                    TopBar(remember(this@AboutAppActivity) { ::finish })
                }
            }
        }
    }
}
