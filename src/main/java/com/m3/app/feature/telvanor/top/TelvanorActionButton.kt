/*
 * Shows the ButtonLambda button with Material's minimum touch-target enforcement turned off inside
 * it. This lets the button keep its own small size instead of being padded out to the minimum
 * interactive size.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ActionButton(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false,
        content = ButtonLambda(selected, modifier, onClick),
    )
}
