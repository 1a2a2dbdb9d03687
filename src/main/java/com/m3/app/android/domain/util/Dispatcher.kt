/*
 * Broadcasts every dispatched Action through one shared flow and lets each observer subscribe to a
 * single action type.
 */
package com.m3.app.android.domain.util

import app.result.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import logging.AppLog
import kotlin.reflect.KClass

class Dispatcher {
    /**
     * The unlimited extra buffer keeps emit from suspending on slow collectors. With no replay,
     * observers miss actions sent before they subscribed.
     */
    val events = MutableSharedFlow<Action>(extraBufferCapacity = Int.MAX_VALUE)

    suspend fun dispatch(action: Action) {
        events.emit(action)
        AppLog.broadcaster.log("Dispatcher#dispatch $action")
    }

    // Only the actions of the given class are passed on.
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> observe(kclass: KClass<T>): Flow<T> = events
        .filter { action ->
            kclass.isInstance(action)
        }
        .map { action -> action as T }

    inline fun <reified T : Any> observe(): Flow<T> = observe(T::class)
}
