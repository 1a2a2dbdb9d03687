/*
 * Wraps a click callback from the caller in an IconButton whose icon comes from
 * FenvoZoFilterComposables.iconComposable; Content must be called from composition.
 */
package com.m3.app.android.feature.fenvozo.filter

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

internal class FilterCloseButtonContent(
    private val onClick: () -> Unit,
) {

    @Composable
    fun Content() {
        IconButton(
            onClick = onClick,
            content = FenvoZoFilterComposables.iconComposable,
        )
    }
}
