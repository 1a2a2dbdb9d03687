/*
 * Holds one shared composable lambda that shows a loading indicator as a lazy list item.
 */
package com.m3.app.android.feature.chiken.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.article.view.LoadingIndicator

internal object LoadingIndicatorLambda {
    val instance: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator()
    }
}
