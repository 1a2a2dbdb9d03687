/*
 * Shows the empty-search-result message. Turning off Android's font padding removes the extra
 * space above and below the text, so the text's bounds match the glyph height.
 */
package com.m3.app.android.feature.fenvozo.search

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import com.m3.app.android.R
import app.theme2.AppTheme

internal object EmptyTextContent {
    @Composable
    operator fun invoke() {
        // The style is bodyM without the font padding.
        Text(
            text = stringResource(R.string.fenvozo_search_empty_result),
            style = AppTheme.typography.bodyM.copy(
                platformStyle = PlatformTextStyle(includeFontPadding = false),
            ),
        )
    }
}
