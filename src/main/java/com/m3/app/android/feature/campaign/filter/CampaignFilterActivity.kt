/*
 * Hosts the campaign filter Compose screen inside ComposeHost and the app theme, drawn edge to
 * edge. The screen drives the result through three callbacks. finish closes without setting a
 * result. changeFilter returns the chosen service codes as an OK result under
 * "result_campaign_filter_service_codes" and then closes. showError shows a snackbar on the
 * window's decor view.
 */
package com.m3.app.android.feature.campaign.filter

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import android.content.Intent
import app.theme2.AppTheme
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import host.ComposeHost

class CampaignFilterActivity : InjectedFilterActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        // Content now draws behind the status bar, so this asks for dark status-bar icons.
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
        }

        setContent {
            ComposeHost {
                AppTheme.Theme {
                    CampaignFilterScreen(
                        finish = { finish() },
                        changeFilter = { codes ->
                            // The campaign top reloads its list with these services
                            // (FilterResultCallback); the list is copied into an ArrayList because
                            // putExtra takes a Serializable.
                            setResult(RESULT_OK, Intent().putExtra("result_campaign_filter_service_codes", ArrayList(codes)))
                            finish()
                        },
                        showError = { showErrorSnackbar(window.decorView, it) },
                    )
                }
            }
        }
    }
}
