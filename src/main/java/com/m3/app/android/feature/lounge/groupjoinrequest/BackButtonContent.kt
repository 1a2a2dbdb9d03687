/*
 * Renders an IconButton whose click runs the callback given at construction, with its icon drawn
 * by a shared content lambda.
 */
package com.m3.app.android.feature.lounge.groupjoinrequest

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

class BackButtonContent(
    private val onBackClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = onBackClick,
            content = ComposableSingletons.iconLambda,
        )
    }
}
