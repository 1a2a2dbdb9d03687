/*
 * Hosts the search screen. On creation it draws edge to edge with dark status bar icons, then sets
 * Compose content wrapped in ComposeHost and AppTheme. SearchScreen receives three callbacks:
 * close the activity, open a URI outside the app through the injected ExternalAppHandler, and show
 * an error dialog.
 */
package com.m3.app.android.feature.m2plus.search

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import app.domain.ExternalAppHandler
import com.m3.app.android.feature.common.ext.showErrorDialog
import host.ComposeHost
import javax.inject.Inject
import theme.AppTheme

class SearchActivity : SearchBaseActivity() {
    /**
     * This is a lateinit field, so it must be injected before a browser callback runs or the
     * access throws.
     */
    @Inject
    internal lateinit var externalAppHandler: ExternalAppHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Setting light status bar appearance makes the status bar icons dark, so they stay
        // readable over light content drawn behind them.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        setContent {
            ComposeHost {
                AppTheme {
                    SearchScreen(
                        finish = { finish() },
                        navigateToExternalBrowser = { uri ->
                            // The URI is opened only when the launcher reports it can open it.
                            if (externalAppHandler.canOpen(uri)) {
                                externalAppHandler.open(uri)
                            }
                        },
                        showError = { showErrorDialog(it) },
                    )
                }
            }
        }
    }
}
