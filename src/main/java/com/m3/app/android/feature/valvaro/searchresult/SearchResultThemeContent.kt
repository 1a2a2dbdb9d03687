/*
 * Wraps the search result screen content in AppTheme so its composables draw with the app theme.
 */
package com.m3.app.android.feature.valvaro.searchresult

import androidx.compose.runtime.Composable
import theme.AppTheme

internal class SearchResultThemeContent(
    private val activity: SearchResultActivity,
) {
    @Composable
    operator fun invoke() {
        AppTheme {
            SearchResultScreenContent(activity)()
        }
    }
}
