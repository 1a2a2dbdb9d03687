/*
 * Turns a click callback into a composable function object that draws an icon button showing the
 * shared back-arrow icon.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

class BackIconButton(
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        IconButton(
            onClick = onClick,
            content = SortShortcutComposables.iconLambda,
        )
    }
}
