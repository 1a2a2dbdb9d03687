package com.m3.app.android.domain.obrivio

/**
 * エラーの保存
 */
internal suspend fun ObrivioStore.onError(action: ObrivioAction.Error) {
    when (action.kind) {
        // Category errors also notify detail listeners, while the other kinds emit only on their
        // own stream.
        ErrorKind.CATEGORY -> {
            categoryEvents.emit(action.exception)
            detailEvents.emit(Unit)
        }

        ErrorKind.REQUEST -> {
            requestEvents.emit(action.exception)
        }

        ErrorKind.RESET -> {
            resetEvents.emit(action.exception)
        }
    }
}
