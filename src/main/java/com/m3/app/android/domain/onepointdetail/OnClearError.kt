/*
 * Replaces selectedDetail with the detail carried by the ClearError action.
 */
package com.m3.app.android.domain.onepointdetail

internal suspend fun OnePointDetailStore.onClearError(action: OnePointDetailAction.ClearError) {
   selectedDetail.value = action.onePointDetail
}
