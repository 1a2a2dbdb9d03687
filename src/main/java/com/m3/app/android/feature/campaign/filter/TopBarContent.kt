/*
 * Top-bar action slot, invoked in a RowScope. It passes onActionClick and the shared
 * filterButtonLabelLambda content to b.
 */
package com.m3.app.android.feature.campaign.filter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.b
import androidx.compose.runtime.Composable

internal class TopBarContent(private val onActionClick: () -> Unit) {

    @Composable
    operator fun RowScope.invoke() {
        b(onClick = onActionClick, content = CampaignFilterComposables.filterButtonLabelLambda)
    }
}
