/*
 * Immutable screen state; every field has a default, so the no-argument constructor gives an
 * empty, non-loading, unconfirmed state.
 */
package com.m3.app.android.feature.lounge.groupjoinrequest

import app.lounge.LoungeGroupJoinRequestItem

data class LoungeGroupJoinRequestUiState(
    val item: LoungeGroupJoinRequestItem? = null,
    val isRuleConfirmed: Boolean = false,
    val invalidSelfReportLength: Int? = null,
    val isSendFinishTextVisible: Boolean = false,
    val isLoading: Boolean = false,
)
