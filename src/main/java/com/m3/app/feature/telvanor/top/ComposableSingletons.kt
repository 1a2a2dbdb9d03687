/*
 * Holds composable content blocks as top-level values, so each is a single lambda instance that
 * call sites pass by reference instead of building a new one. One fills a button's row with two
 * bold white lines of text. The other three are item blocks for a lazy list: a section header, an
 * empty-list message and a loading indicator. All text comes from string resources.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.common.compose.component.EmptyListItem
import com.m3.app.android.feature.common.compose.component.ListLoadingIndicator

@JvmField
internal val allEntryButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = buildAnnotatedString {
            // Row 1 is the larger 16sp span and row 2 follows at 11sp. Nothing is appended between
            // the two spans, so any spacing or line break between them comes from the resource
            // text itself or from wrapping.
            withStyle(
                style = SpanStyle(
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                ),
                block = {
                    append(stringResource(R.string.telvanor_top_all_entry_row_1))
                },
            )
            withStyle(
                style = SpanStyle(
                    color = Color.White,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                ),
                block = {
                    append(stringResource(R.string.telvanor_top_all_entry_row_2))
                },
            )
        },
        textAlign = TextAlign.Center,
    )
}

internal val sectionHeaderLambda: @Composable LazyItemScope.() -> Unit = {
    TelvanorTopSectionHeader(
        title = stringResource(R.string.telvanor_top_section_title),
    )
}

internal val emptyListLambda: @Composable LazyItemScope.() -> Unit = {
    EmptyListItem(
        title = stringResource(R.string.telvanor_top_empty_list),
    )
}

@JvmField
internal val loadingIndicatorLambda: @Composable LazyItemScope.() -> Unit = {
    ListLoadingIndicator()
}
