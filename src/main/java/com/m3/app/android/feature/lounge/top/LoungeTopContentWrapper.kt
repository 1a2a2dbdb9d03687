package com.m3.app.android.feature.lounge.top

import androidx.compose.runtime.Composable
import binding.ComposeCoordinatorParams
import theme.AppTheme

@Composable
internal fun LoungeTopContentWrapper(
    fragment: LoungeTopFragment,
    params: ComposeCoordinatorParams,
) {
    // Applies the app theme around the lounge top content.
    AppTheme {
        LoungeTopContent(fragment, params)
    }
}
