/*
 * Passes content the incoming padding with the bottom enlarged by extraPadding. Start and end are
 * resolved for layoutDirection because PaddingValues only exposes them per direction. For example,
 * a 24 dp bottom inset plus 56 dp extra gives content 80 dp.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

@Composable
fun BottomNavigationPaddedContent(content: @Composable (PaddingValues) -> Unit, paddingValues: PaddingValues, layoutDirection: LayoutDirection, extraPadding: Dp) {
    content(
        PaddingValues(
            start = paddingValues.calculateStartPadding(layoutDirection),
            top = paddingValues.calculateTopPadding(),
            end = paddingValues.calculateEndPadding(layoutDirection),
            bottom = paddingValues.calculateBottomPadding() + extraPadding
        )
    )
}
