package com.m3.app.android.feature.campaign.sort

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.remember
import androidx.core.view.WindowCompat
import app.theme2.AppTheme
import app.ui.compose.CampaignSortActivityGenerated
import app.ui.compose.DeferredInvoker
import com.m3.app.android.feature.privoza.top.PrivoZaTopCallback
import host.ComposeHost

class CampaignSortActivity : CampaignSortActivityGenerated() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Light status bar icons are requested after edge to edge so the setting is not
        // overridden.
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = true
        setContent {
            ComposeHost {
                AppTheme {
                    // Callbacks are remembered per activity instance so recomposition does not
                    // rebuild them and retrigger children.
                    CampaignSortScreen(
                        onCancel = remember(this) { DeferredInvoker(0, this) },
                        onTopBarAction = remember(this) { PrivoZaTopCallback(16, this) }
                    )
                }
            }
        }
    }

}
