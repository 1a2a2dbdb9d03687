/*
 * Holds the my-groups category state: header title, managed and joined group lists, and a loading
 * flag.
 */
package com.m3.app.android.feature.lounge.top.mygroups

import app.lounge.LoungeGroup

data class MyGroupsCategoryUiState(
    val headerTitle: String = "",
    val managedGroups: List<LoungeGroup> = emptyList(),
    val joinedGroups: List<LoungeGroup> = emptyList(),
    val isLoading: Boolean = false,
)
