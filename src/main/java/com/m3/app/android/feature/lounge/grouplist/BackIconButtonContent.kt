package com.m3.app.android.feature.lounge.grouplist

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

/**
 * Back button whose click wraps the given callback.
 */
internal class BackIconButtonContent(private val onClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = onClick,
            content = GroupListComposables.iconLambda,
        )
    }
}
