/*
 * Wraps the community top screen content in AppTheme so it composes under the app theme, passing
 * the fragment and binding straight through.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding
import theme.AppTheme

@Composable
fun TopScreenHost(
    pharmacistCommunityTopFragment: PharmacistCommunityTopFragment,
    composeCoordinatorBinding: ComposeCoordinatorBinding
) = AppTheme {
    TopScreenContent(
        fragment = pharmacistCommunityTopFragment,
        composeCoordinatorBinding = composeCoordinatorBinding
    )
}
