/*
 * Draws the 32dp header icon from t.k_2.a(), tinted with the theme's headerIcon color.
 * SearchScreenComposables.headerComposable wraps it for the guidance message in LazyHeaderContent.
 */
package com.m3.app.android.feature.fenvozo.search

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.AppTheme

internal object HeaderIconContent {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = t.k_2.a(),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = AppTheme.colors.headerIcon,
        )
    }
}
