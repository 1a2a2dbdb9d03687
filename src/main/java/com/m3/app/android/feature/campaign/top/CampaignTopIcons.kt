/*
 * Supplies one shared composable lambda that draws the ic_account_locked drawable as an icon, with
 * no content description.
 */
package com.m3.app.android.feature.campaign.top

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.m3.app.android.R

object CampaignTopIcons {
    val iconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_account_locked),
            contentDescription = null,
        )
    }
}
