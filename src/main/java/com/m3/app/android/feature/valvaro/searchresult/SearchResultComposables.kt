/*
 * Holds the progress row and search icon composables as object properties, so every caller shares
 * one lambda instance of each.
 */
package com.m3.app.android.feature.valvaro.searchresult

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object SearchResultComposables {
    val progressContent: @Composable LazyItemScope.() -> Unit = {
        SearchResultProgressContent()
    }

    val iconContent: @Composable () -> Unit = {
        SearchResultIconContent()
    }
}
