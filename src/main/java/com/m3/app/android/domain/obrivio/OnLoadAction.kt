/*
 * Wraps the action's value in a ConsumableEvent and emits it on pageEvents.
 */
package com.m3.app.android.domain.obrivio

import com.m3.app.android.util.ConsumableEvent

/**
 * 読み込み状態更新
 */
internal suspend fun ObrivioStore.onLoadAction(action: ObrivioAction.LoadAction) {
    pageEvents.emit(ConsumableEvent(action.value))
}
