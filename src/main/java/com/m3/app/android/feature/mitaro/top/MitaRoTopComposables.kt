/*
 * Holds two fixed lazy-list item lambdas: a header showing a title from a string resource, and a
 * loading indicator.
 */
package com.m3.app.android.feature.mitaro.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.article.view.LazyItemTitle
import app.article.view.LoadingIndicator

object MitaRoTopComposables {
    /**
     * Declared once in an object, so recompositions reuse the same lambda instance.
     */
    val headerLambda: @Composable (LazyItemScope.() -> Unit) = {
        LazyItemTitle(title = stringResource(R.string.article_mhplus_top_title))
    }
    val loadingLambda: @Composable (LazyItemScope.() -> Unit) = {
        LoadingIndicator()
    }
}
