/*
 * Wraps the top screen content in AppTheme, so everything below it reads the app's theme values.
 */
package com.m3.app.android.feature.braviro.top

import app.binding.ComposeCoordinatorBinding
import theme.AppTheme

import androidx.compose.runtime.Composable

@Composable
fun BraviRoScreenLambda(fragment: BraviRoFragment, binding: ComposeCoordinatorBinding) {
    AppTheme {
        BraviRoContentLambda(fragment, binding)
    }
}
