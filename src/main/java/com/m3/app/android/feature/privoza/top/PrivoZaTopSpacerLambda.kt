/*
 * Supplies a list-item lambda that shows a LoadingIndicator with lineHeight 0.
 */
package com.m3.app.android.feature.privoza.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.article.view.LoadingIndicator

internal fun PrivoZaTopSpacerLambda(): @Composable LazyItemScope.() -> Unit = {
  LoadingIndicator(lineHeight = 0)
}
