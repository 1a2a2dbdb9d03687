/*
 * Wraps the top screen content in AppTheme.
 */
package com.m3.app.android.feature.privoza.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding
import theme.AppTheme

internal fun PrivoZaTopScreenLambda(
  fragment: PrivoZaTopFragment,
  binding: ComposeCoordinatorBinding,
): @Composable () -> Unit = {
  AppTheme {
    // A new content lambda is built on each recomposition; its remember blocks keep the handlers
    // stable.
    PrivoZaTopContentLambda(fragment, binding).invoke()
  }
}
