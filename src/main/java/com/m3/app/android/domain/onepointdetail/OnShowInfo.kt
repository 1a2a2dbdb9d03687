/*
 * Assigns the action's info to selectedCategory, replacing any previous value.
 */
package com.m3.app.android.domain.onepointdetail

internal suspend fun OnePointDetailStore.onShowInfo(action: OnePointDetailAction.ShowInfo) {
   selectedCategory.value = action.info
}
