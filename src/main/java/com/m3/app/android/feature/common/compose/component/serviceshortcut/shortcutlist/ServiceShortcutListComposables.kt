/*
 * Supplies a bold shortcut-header label as a composable lambda for a row.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.m3.app.android.feature.common.R

/**
 * Kept in a val so each use shares one lambda instance instead of creating a new one per call.
 */
private val headerLambda: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(id = R.string.common_shortcut),
        fontWeight = FontWeight.Bold,
    )
}
