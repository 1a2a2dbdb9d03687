/*
 * Exposes the latest-topics empty-list and loading lazy-item lambdas as static Java fields, each
 * pointing at a single shared instance.
 */
package com.m3.app.android.feature.lounge.top.latesttopics

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object LatestTopicsCategoryContentSingletons {

    @JvmField
    val emptyListItem: @Composable LazyItemScope.() -> Unit = LatestTopicsEmptyListLambda

    @JvmField
    val loadingIndicator: @Composable LazyItemScope.() -> Unit = LatestTopicsLoadingLambda
}
