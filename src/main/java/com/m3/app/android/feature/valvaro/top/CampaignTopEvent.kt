/*
 * Holds one reusable row-scoped composable lambda that shows the top-up campaign button label from
 * a string resource, with a fixed font weight.
 */
package com.m3.app.android.feature.valvaro.top

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.n_2
import com.m3.app.android.feature.valvaro.R

object CampaignTopEvent {
    val buttonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.campaign_top_top_up_campaign_button), fontWeight = n_2.A)
    }
}
