/*
 * Holds one composable lambda, created once in an object, that a lazy list item can reuse to show
 * the loading indicator.
 */
package com.m3.app.android.feature.privoza.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.article.view.LoadingIndicator

internal object LoadingIndicatorLambda {
    @Suppress("ktlint:standard:function-naming")
    val `-drawLoadingIndicator`: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator()
    }
}
