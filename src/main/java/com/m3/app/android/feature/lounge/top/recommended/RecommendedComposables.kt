/*
 * Holds the composable content for the list's title row and loading row as stored lambdas, so each
 * use passes the same lambda instance instead of a new one.
 */
package com.m3.app.android.feature.lounge.top.recommended

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R
import app.article.view.LazyItemTitle
import app.article.view.LoadingIndicator

internal object RecommendedComposables {

    val titleItemLambda: @Composable (LazyItemScope.() -> Unit) = {
        LazyItemTitle(title = stringResource(id = R.string.app_lounge_top_title))
    }

    val loadingItemLambda: (@Composable LazyItemScope.() -> Unit) = {
        LoadingIndicator()
    }
}
