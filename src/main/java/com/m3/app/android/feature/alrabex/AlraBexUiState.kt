package com.m3.app.android.feature.alrabex

/**
 * Field order defines the combine mapping in AlraBexViewModel.
 */
data class AlraBexUiState(
    val isRefreshing: Boolean,
    val isSizeChangeTarget: Boolean,
    val isPositionChangeTarget: Boolean,
)
