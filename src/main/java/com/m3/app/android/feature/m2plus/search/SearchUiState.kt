/*
 * Holds the search screen's query, two loading flags and the optional filter result.
 */
package com.m3.app.android.feature.m2plus.search

import m2plusmodel.SearchFilter

internal data class SearchUiState(
    val query: String,
    val isLoadingVisible: Boolean,
    val isAdditionalLoadingVisible: Boolean,
    val result: SearchFilter?
)
