/*
 * Holds the discover top screen state: list items, loading and refreshing flags, and an optional
 * top customize area.
 */
package com.m3.app.android.feature.discover.top

import com.m3.app.android.domain.customizearea.CustomizeArea

internal data class DiscoverTopUiState(
    val items: List<DiscoverTopState> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val topCustomizeArea: CustomizeArea? = null,
)
