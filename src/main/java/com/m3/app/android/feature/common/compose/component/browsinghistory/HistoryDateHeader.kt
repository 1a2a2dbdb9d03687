/*
 * Shows a date label as a list header with 16dp side padding and 8dp below. Only the header whose
 * text equals `referenceText` gets no top padding, and every other header gets 24dp.
 */
package com.m3.app.android.feature.common.compose.component.browsinghistory

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope
import theme.LocalAppColors
import theme.LocalAppTypography

class HistoryDateHeader(
    private val text: String,
    private val referenceText: String,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val textStyle = LocalAppTypography.current.headingXXS
        val textColor = LocalAppColors.current.headerText
        // The first header sits directly under the clear button, so it gets no extra top space
        val topPadding = if (text == referenceText) {
            0.dp
        } else {
            24.dp
        }
        Text(
            text,
            modifier = Modifier.padding(
                start = 16.dp,
                top = topPadding,
                end = 16.dp,
                bottom = 8.dp
            ),
            color = textColor,
            style = textStyle
        )
    }
}
