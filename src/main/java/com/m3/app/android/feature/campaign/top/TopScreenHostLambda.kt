/*
 * Wraps the campaign top screen content in AppTheme so the route renders with the app's theme.
 */
package com.m3.app.android.feature.campaign.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding
import app.theme2.AppTheme

// ラムダ実装
internal class TopScreenHostLambda(
    val fragment: CampaignTopFragment,
    val binding: ComposeCoordinatorBinding,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppTheme.Theme {
            // A new content object is created and invoked inline each time the theme body
            // composes.
            TopScreenContentLambda(
                fragment = fragment,
                binding = binding
            ).invoke()
        }
    }
}
