/*
 * Turns a stream of Store responses into a SharedFlow of Loadable states, collecting it at once in
 * the given scope for as long as that scope lives. Each response is mapped against the last
 * emitted state, read back from the one-item replay cache, so Loading, NoNewData and error states
 * carry forward the earlier content, and Loading before any content stays Initial.
 */
package com.m3.app.android.domain.util

import com.m3.app.android.domain.common.AppException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import store.StoreResponse
import loadable.Loadable

fun <T : Any> Flow<StoreResponse<out T>>.toLoadableSharedFlow(scope: CoroutineScope): SharedFlow<Loadable<T>> {
    // A replay of one holds just the latest state, serving both late subscribers and the mapping
    // of the next response.
    val mutableSharedFlow = MutableSharedFlow<Loadable<T>>(1)

    // Each response is mapped using the last emitted state (or Initial) as the previous one.
    onEach { response ->
        val loadableResponse: Loadable<T> = when (response) {
            is StoreResponse.Data -> Loadable.Content(response.value)
            is StoreResponse.NoNewData -> Loadable.Content(
                (mutableSharedFlow.replayCache.lastOrNull() ?: Loadable.Initial).value()
            )

            is StoreResponse.Loading ->
                mutableSharedFlow.replayCache.lastOrNull()
                    ?.takeIf { it !is Loadable.Initial }
                    ?.let { Loadable.Loading(it.value()) }
                    ?: Loadable.Initial

            is StoreResponse.Error.Exception -> {
                val previousContent = (mutableSharedFlow.replayCache.lastOrNull() ?: Loadable.Initial).cachedValue()
                // Errors that are not AppException are wrapped as Unknown, keeping the original as
                // cause.
                val error = response.error as? AppException
                    ?: AppException.Unknown(cause = response.error)
                Loadable.Error.Exception(error, previousContent)
            }

            is StoreResponse.Error.Message -> {
                val previousContent = (mutableSharedFlow.replayCache.lastOrNull() ?: Loadable.Initial).cachedValue()
                val message = response.message
                Loadable.Error.Message(message, previousContent)
            }
        }

        mutableSharedFlow.emit(loadableResponse)
    }.launchIn(scope)

    return mutableSharedFlow
}
