/*
 * Hosts the shortcut sorting screen: it draws edge to edge, asks for dark status bar icons and
 * shows the sort content inside ComposeHost.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import dagger.hilt.android.AndroidEntryPoint
import host.ComposeHost

@AndroidEntryPoint
class SortShortcutActivity : ShortcutSortActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt injects fields during super.onCreate, so it must run first.
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        window.also { window ->
            // ステータスバーの色を調整
            val windowInsetsControllerCompat = WindowInsetsControllerCompat(window, window.decorView)
            // True gives dark icons, readable on a light bar.
            windowInsetsControllerCompat.isAppearanceLightStatusBars = true
        }

        setContent {
            ComposeHost {
                SortShortcutContent(this@SortShortcutActivity)()
            }
        }
    }
}
