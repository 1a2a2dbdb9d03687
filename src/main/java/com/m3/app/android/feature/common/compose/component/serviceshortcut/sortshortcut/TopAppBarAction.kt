package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

/**
 * The actions slot of the sort screen's top bar: one text button that calls onClick.
 */
fun TopAppBarAction(
    onClick: () -> Unit,
): @Composable RowScope.() -> Unit = {
    TextButton(
        onClick = onClick,
        content = SortShortcutComposables.textButtonLambda,
    )
}
