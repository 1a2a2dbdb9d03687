/*
 * Wraps the destination in a ConsumableEvent and emits it on reloadRequests.
 */
package com.m3.app.android.domain.onepointdetail

import com.m3.app.android.util.ConsumableEvent

internal suspend fun OnePointDetailStore.onNavigate(action: OnePointDetailAction.Navigate) {
   reloadRequests.emit(ConsumableEvent(action.destination))
}
