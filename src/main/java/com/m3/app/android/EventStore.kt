package com.m3.app.android

import androidx.compose.runtime.Stable
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * イベントを処理するStore
 */
@Stable
interface EventStore<EVENT, EFFECT, STATE> {
    /**
     * 現在の状態。
     */
    val state: StateFlow<STATE>

    /**
     * 一度の通知が必要なサイドエフェクトを通知する。
     */
    val effects: Flow<ConsumableEvent<EFFECT>>

    /**
     * イベントを通知する。
     */
    fun dispatch(event: EVENT)
}
