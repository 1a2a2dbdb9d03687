/*
 * Wraps the lounge top content in AppTheme so its composables read the app's theme values.
 */
package com.m3.app.android.feature.lounge.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding
import theme.AppTheme

@Composable
internal fun LoungeTopContentWrapper(
    fragment: LoungeTopFragment,
    binding: ComposeCoordinatorBinding,
) {
    AppTheme {
        LoungeTopContent(fragment, binding)
    }
}
