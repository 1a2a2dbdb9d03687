package com.m3.app.android.feature.fenvozo.search

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme2.AppTheme

/**
 * Message shown when a search returns no results.
 */
internal object EmptyTextContent {
    @Composable
    operator fun invoke() {
        // The style builds on bodyM with a few properties overridden.
        Text(
            text = stringResource(R.string.fenvozo_search_empty_result),
            style = androidx.compose.ui.text.D_2.a(
                AppTheme.typography.bodyM,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                androidx.compose.ui.text.r_2(),
                null,
                16252927,
            ),
        )
    }
}
