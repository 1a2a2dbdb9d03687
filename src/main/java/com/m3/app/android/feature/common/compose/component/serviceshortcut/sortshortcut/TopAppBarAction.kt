package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

/**
 * Implements the RowScope composable type so an instance can go straight into a top bar's actions
 * slot.
 */
class TopAppBarAction(
    private val onClick: () -> Unit,
) : @Composable RowScope.() -> Unit {
    @Composable
    override operator fun invoke(p1: RowScope) {
        TextButton(
            onClick = onClick,
            content = SortShortcutComposables.textButtonLambda,
        )
    }
}
