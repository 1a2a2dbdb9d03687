/*
 * Draws an IconButton that forwards its clicks to onClick. Its content is the shared
 * CampaignFilterComposables.filterIconLambda.
 */
package com.m3.app.android.feature.campaign.filter

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

internal class NavigationIconContent(private val onClick: () -> Unit) {

    @Composable
    operator fun invoke() {
        IconButton(onClick, content = CampaignFilterComposables.filterIconLambda)
    }
}
