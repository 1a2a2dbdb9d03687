/*
 * Shows a LoadingIndicator as a lazy-list item; the LazyItemScope receiver limits calls to lazy
 * list items.
 */
package com.m3.app.android.feature.fenvozo.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import components.LoadingIndicator

internal object LazyLoadingContent {
    @Composable
    operator fun LazyItemScope.invoke() {
        LoadingIndicator()
    }
}
