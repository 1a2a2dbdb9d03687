/*
 * Hosts the campaign sort screen. It turns on edge-to-edge drawing with dark status bar icons,
 * then shows CampaignSortScreen inside ComposeHost and the app theme. Closing just finishes the
 * activity. Choosing an order returns RESULT_OK to the caller, with the order in the
 * result_campaign_order extra.
 */
package com.m3.app.android.feature.campaign.sort

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.remember
import androidx.core.view.WindowCompat
import app.theme2.AppTheme
import app.ui.compose.CampaignSortActivityGenerated
import com.m3.app.android.domain.campaign.model.CampaignOrder
import host.ComposeHost

class CampaignSortActivity : CampaignSortActivityGenerated() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // true selects dark status bar icons, meant for a light background behind the now
        // transparent bar.
        controller.isAppearanceLightStatusBars = true
        setContent {
            ComposeHost {
                AppTheme.Theme {
                    // Both callbacks are wrapped in remember, so recompositions hand the screen
                    // the same lambda instances.
                    CampaignSortScreen(
                        finish = remember(this) { { finish() } },
                        changeOrder = remember(this) {
                            { order: CampaignOrder ->
                                // The campaign top reloads its list in this order (SortResultCallback).
                                setResult(RESULT_OK, Intent().putExtra("result_campaign_order", order))
                                // setResult runs before finish so the result is set while the
                                // activity is still open to deliver it.
                                finish()
                            }
                        },
                    )
                }
            }
        }
    }

}
