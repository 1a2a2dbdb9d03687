package com.m3.app.android.feature.campaign.filter

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import theme.ComposeHost

internal class CampaignFilterActivity : InjectedFilterActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Edge-to-edge must be enabled before setContent so the composed screen draws behind the
        // system bars.
        enableEdgeToEdge()
        WindowInsetsControllerCompat(window, window.decorView).apply {
            // Light status bars give dark icons.
            isAppearanceLightStatusBars = true
        }

        setContent {
            ComposeHost {
                CampaignFilterScreen(activity = this)
            }
        }
    }
}
