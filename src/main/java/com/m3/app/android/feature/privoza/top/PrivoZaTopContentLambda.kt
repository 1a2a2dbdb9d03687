/*
 * Builds the screen's root composable, passing the fragment's event handler, a detail-navigation
 * callback and an action lambda into PrivoZaTopScreen.
 */
package com.m3.app.android.feature.privoza.top

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.binding.ComposeCoordinatorBinding

internal fun PrivoZaTopContentLambda(
  fragment: PrivoZaTopFragment,
  binding: ComposeCoordinatorBinding,
): @Composable () -> Unit = {
  val eventHandler: (PrivoZaTopEvent) -> Unit = remember(fragment) { fragment::onEvent }
  val navigateToDetail: (Uri) -> Unit = remember(fragment) { PrivoZaTopCallback(fragment) }
  val composableAction: @Composable () -> Unit = remember(fragment, binding) {
    // Keyed on both fragment and binding, so a new binding rebuilds only this lambda while the
    // other two remembered values persist.
    PrivoZaTopComposableActionLambda(fragment, binding)
  }
  PrivoZaTopScreen(
    onEvent = eventHandler,
    navigateToDetail = navigateToDetail,
    composableAction = composableAction,
  )
}
