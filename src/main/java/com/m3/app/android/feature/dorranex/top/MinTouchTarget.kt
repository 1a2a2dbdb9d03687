/*
 * Shows an empty IconButton that calls onClick, with Material's minimum touch-size enforcement
 * switched off, so the given modifier alone sets its size.
 */
package com.m3.app.android.feature.dorranex.top

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier

// 最小タッチ領域の強制を無効にしてボタンを表示する
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MinTouchTarget(
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // Providing false here only affects components composed inside this block.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false,
    ) {
        IconButton(
            onClick = onClick,
            modifier = modifier,
        ) { }
    }
}
