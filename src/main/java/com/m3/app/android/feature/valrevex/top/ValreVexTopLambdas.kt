/*
 * Holds the list footer, a LoadingIndicator, as one shared composable lambda used by
 * ValreVexListContent.
 */
package com.m3.app.android.feature.valrevex.top

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import app.article.view.LoadingIndicator

internal object ValreVexTopLambdas {

    val footerLambda: @Composable LazyItemScope.() -> Unit = { LoadingIndicator() }
}
