/*
 * Holds one reusable lazy-list item lambda that renders only a LoadingIndicator.
 */
package com.m3.app.android.feature.lifestyle.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.article.view.LoadingIndicator

val loadingItem: @Composable LazyItemScope.() -> Unit = { LoadingIndicator() }
