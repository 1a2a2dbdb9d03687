package com.m3.app.android.domain.obrivio

/**
 * エラーの保存
 */
internal suspend fun ObrivioStore.onError(action: ObrivioAction.Error) {
    when (action.location) {
        // List errors also notify detail listeners, while the other kinds emit only on their
        // own stream.
        ObrivioAction.ErrorLocation.List -> {
            categoryEvents.emit(action.exception)
            detailEvents.emit(Unit)
        }

        ObrivioAction.ErrorLocation.Detail -> {
            requestEvents.emit(action.exception)
        }

        ObrivioAction.ErrorLocation.RegisterMsl -> {
            resetEvents.emit(action.exception)
        }
    }
}
