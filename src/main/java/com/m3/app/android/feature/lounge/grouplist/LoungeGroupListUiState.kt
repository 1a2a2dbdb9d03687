/*
 * Immutable screen state whose defaults describe a blank-titled, empty, idle list.
 */
package com.m3.app.android.feature.lounge.grouplist

import app.lounge.LoungeGroup

data class LoungeGroupListUiState(
    val title: String = "",
    val groups: List<LoungeGroup> = emptyList(),
    val isLoading: Boolean = false,
    val isAdditionalLoading: Boolean = false,
)
