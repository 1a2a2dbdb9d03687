package com.m3.app.android.feature.lounge.group

import app.lounge.LoungeGroup

/**
 * State for the group screen. isLoading drives the full-screen spinner, while listItems alone
 * decides whether a row of type AdditionalLoadingItem is shown.
 */
data class LoungeGroupUiState(
  val group: LoungeGroup? = null,
  val listItems: List<LoungeGroupListItem> = emptyList(),
  val isLoading: Boolean = false,
  val isAdditionalLoading: Boolean = false,
)
