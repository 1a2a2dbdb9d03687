/*
 * Stores the search screen's icon, text and lazy-item composables as lambdas created once in this
 * object, so callers pass the same instance each time as slot content.
 */
package com.m3.app.android.feature.fenvozo.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object SearchScreenComposables {
    val textComposable: @Composable () -> Unit = {
        EmptyTextContent()
    }
    val closeIconComposable: @Composable () -> Unit = {
        CloseIconContent()
    }
    val searchIconComposable: @Composable () -> Unit = {
        LeadingIconContent()
    }
    val headerComposable: @Composable () -> Unit = {
        HeaderIconContent()
    }
    /**
     * This lambda and progressComposable take a LazyItemScope receiver, so they only fit lazy list
     * items.
     */
    val itemHeaderComposable: @Composable LazyItemScope.() -> Unit = {
        LazyHeaderContent()
    }
    val progressComposable: @Composable LazyItemScope.() -> Unit = {
        LazyLoadingContent()
    }
}
