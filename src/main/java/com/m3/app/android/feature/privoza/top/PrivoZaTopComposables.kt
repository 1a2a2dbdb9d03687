/*
 * Keeps one shared instance each of the header and spacer list-item lambdas, created once on first
 * access.
 */
package com.m3.app.android.feature.privoza.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PrivoZaTopComposables {
  val headerLambda: @Composable LazyItemScope.() -> Unit = PrivoZaTopHeaderLambda()
  val spacerLambda: @Composable LazyItemScope.() -> Unit = PrivoZaTopSpacerLambda()
}
