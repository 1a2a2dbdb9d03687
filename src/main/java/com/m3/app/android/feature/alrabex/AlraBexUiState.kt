package com.m3.app.android.feature.alrabex

/**
 * Holds screen state. Field order defines the combine mapping in AlraBexViewModel. Every flag
 * defaults to false, so a bare AlraBexUiState() means not refreshing and not targeted for a size
 * or position change.
 */
data class AlraBexUiState(
    val isRefreshing: Boolean = false,
    val isSizeChangeTarget: Boolean = false,
    val isPositionChangeTarget: Boolean = false,
)
