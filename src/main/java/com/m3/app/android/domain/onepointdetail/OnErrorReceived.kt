package com.m3.app.android.domain.onepointdetail

internal suspend fun OnePointDetailStore.onErrorReceived(action: OnePointDetailAction.ErrorReceived) {
   when (action.location) {
      // Only list failures also emit an event; detail failures do not.
      OnePointDetailAction.ErrorLocation.List -> {
         markReadRequests.emit(action.error)
         events.emit(Unit)
      }
      OnePointDetailAction.ErrorLocation.Detail -> selectRequests.emit(action.error)
   }
}
