/*
 * Routes a failure by kind: ERROR emits the error then a refresh signal, FATAL_ERROR emits only
 * the fatal event, other kinds are ignored.
 */
package com.m3.app.android.domain.one_point_detail

internal suspend fun OnePointDetailStore.onFailed(action: OnePointDetailAction.Failed) {
    when (action.kind) {
        OnePointDetailAction.FailedKind.ERROR -> {
            errorEvents.emit(action.error)
            refreshEvent.emit(Unit)
        }
        OnePointDetailAction.FailedKind.FATAL_ERROR -> {
            fatalErrorEvents.emit(action.error)
        }
        else -> {
            // Do nothing
        }
    }
}
