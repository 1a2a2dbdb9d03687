/*
 * Wraps the search screen in AppTheme, building a SearchScreenContent bound to the activity on
 * each composition.
 */
package com.m3.app.android.feature.m2plus.search

import androidx.compose.runtime.Composable
import theme.AppTheme

class SearchContent(private val activity: SearchActivity) {
    @Composable
    operator fun invoke() {
        AppTheme {
            SearchScreenContent(activity)()
        }
    }
}
