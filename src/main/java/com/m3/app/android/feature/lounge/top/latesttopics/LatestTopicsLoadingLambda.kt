/*
 * Holds one shared lazy-list item lambda that renders LoadingIndicator with its default arguments.
 */
package com.m3.app.android.feature.lounge.top.latesttopics

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.article.view.LoadingIndicator

internal val LatestTopicsLoadingLambda: @Composable LazyItemScope.() -> Unit = {
    LoadingIndicator()
}
