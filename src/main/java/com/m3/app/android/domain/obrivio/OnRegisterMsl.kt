/*
 * Forwards the action's message onto favoriteEvents without touching any state.
 */
package com.m3.app.android.domain.obrivio

/**
 * MSL登録イベントの送出
 */
internal suspend fun ObrivioStore.onRegisterMsl(action: ObrivioAction.RegisterMsl) {
    favoriteEvents.emit(action.message)
}
