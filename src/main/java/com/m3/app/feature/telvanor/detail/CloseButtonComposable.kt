/*
 * Shows an icon button with the shared close icon and calls the given action when it is tapped.
 */
package com.m3.app.feature.telvanor.detail

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun CloseButtonComposable(onClick: () -> Unit) {
    val onClickCallback = remember(onClick) { { onClick() } }
    IconButton(onClick = onClickCallback, content = TelvanorDetailComposables.iconComposable)
}
