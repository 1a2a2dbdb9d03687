package com.m3.app.android.feature.lounge.group

import app.lounge.LoungeGroup

/**
 * State for the group screen, as LoungeGroupViewModel combines it: the group (null until its
 * detail arrives), the rows below its header, and the loading and pull-to-refresh flags.
 */
data class LoungeGroupUiState(
  val group: LoungeGroup? = null,
  val actions: List<LoungeGroupAction> = emptyList(),
  val loading: Boolean = false,
  val refreshing: Boolean = false,
)
