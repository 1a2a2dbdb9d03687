/*
 * Supplies a list-item lambda that renders the R.string.pharma_style_title text through
 * LazyItemTitle, passing the item scope along.
 */
package com.m3.app.android.feature.privoza.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.article.view.LazyItemTitle
import com.m3.app.android.R

internal fun PrivoZaTopHeaderLambda(): @Composable LazyItemScope.() -> Unit = {
  LazyItemTitle(this, stringResource(R.string.pharma_style_title))
}
