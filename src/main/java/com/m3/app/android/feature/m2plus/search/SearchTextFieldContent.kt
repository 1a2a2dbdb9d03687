/*
 * Draws a search text field's decoration: a box, aligned to the start and centered vertically,
 * that layers a hint under the editable inner field.
 */
package com.m3.app.android.feature.m2plus.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import lambda.LazyItemContent
import theme.LocalAppColors

class SearchTextFieldContent(
    @JvmField val placeholder: String
) : LazyItemContent {
    /**
     * The parameter is the inner text field slot, which must be called exactly once to show the
     * editable text.
     */
    @Composable
    override fun invoke(
        innerTextField: @Composable () -> Unit,
    ) {
        Box(
            contentAlignment = Alignment.CenterStart,
        ) {
            // The hint is only shown while the field is empty.
            if (placeholder.isEmpty()) {
                // The visible hint comes from the search_placeholder string resource, not from the
                // placeholder field, which only decides whether the hint shows. It is drawn in the
                // placeholder color at medium alpha.
                Text(
                    text = stringResource(id = R.string.search_placeholder),
                    modifier = Modifier.padding(8.dp),
                    color = LocalAppColors.current.placeholderColor.copy(alpha = ContentAlpha.medium)
                )
            }
            // Called after the hint, so the inner field is drawn on top of it in the Box.
            innerTextField()
        }
    }
}
