/*
 * Keeps shared composable lambdas as stored values so every caller reuses the same instances. Two
 * are lazy-list item contents: a loading indicator and a suggested-groups title. The third is the
 * back-arrow icon used by BackIconButtonContent.
 */
package com.m3.app.android.feature.lounge.grouplist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.lounge.R
import app.article.view.LazyItemTitle
import app.article.view.LoadingIndicator

internal object GroupListComposables {
    val loadingIndicatorContent:
        @Composable
        LazyItemScope.() -> Unit = { LoadingIndicator() }

    val lazyItemTitleContent:
        @Composable
        LazyItemScope.() -> Unit = { LazyItemTitle(stringResource(R.string.label_lounge_suggested_groups)) }

    /**
     * The content description comes from R.string.back, so accessibility services can announce the
     * button.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back),
        )
    }
}
