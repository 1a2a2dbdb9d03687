package com.m3.app.android.domain.onepointdetail

internal suspend fun OnePointDetailStore.onErrorReceived(action: OnePointDetailAction.ErrorReceived) {
   when (action.origin) {
      // Only mark-as-read failures also emit an event; select failures do not.
      OnePointDetailAction.ErrorReceived.Origin.MarkAsReadEndpoint -> {
         markReadRequests.emit(action.error)
         events.emit(Unit)
      }
      OnePointDetailAction.ErrorReceived.Origin.SelectEndpoint -> selectRequests.emit(action.error)
   }
}
