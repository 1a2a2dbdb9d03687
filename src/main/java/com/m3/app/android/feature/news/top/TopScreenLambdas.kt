/*
 * Holds a shared lazy-list item composable that shows only a loading indicator.
 */
package com.m3.app.android.feature.news.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.article.view.LoadingIndicator

object TopScreenLambdas
{
    val topItemContent: @Composable LazyItemScope.() -> Unit =
    {
        LoadingIndicator()
    }
}
