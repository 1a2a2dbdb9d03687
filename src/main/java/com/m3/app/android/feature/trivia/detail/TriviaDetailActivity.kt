/*
 * Hosts the trivia detail screen. On create it switches to edge-to-edge drawing with dark status
 * bar icons, then renders TriviaDetailScreen inside ComposeHost and AppTheme with the
 * activity-scoped view model. Closing the screen goes through finish, which plays an exit
 * animation.
 */
package com.m3.app.android.feature.trivia.detail

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.remember
import androidx.core.view.WindowCompat
import host.ComposeHost
import theme.AppTheme

internal class TriviaDetailActivity : TriviaDetailActivityBase() {

    companion object {
        private const val NO_FLAGS = 0
    }

    private val viewModel: TriviaDetailViewModel by viewModels()

    @Suppress("DEPRECATION")
    override fun finish() {
        super.finish()
        // Zero as the enter animation means none, so only the slide-out-right exit runs when the
        // screen closes.
        overridePendingTransition(NO_FLAGS, com.m3.app.android.R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
        }
        setContent {
            ComposeHost {
                AppTheme {
                    TriviaDetailScreen(
                        viewModel = viewModel,
                        finishActivity = remember(this) { { finish() } },
                    )
                }
            }
        }
    }
}
