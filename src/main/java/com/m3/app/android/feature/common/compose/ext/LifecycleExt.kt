/*
 * Exposes a Lifecycle's current state as Compose state, so the calling composable recomposes
 * whenever the lifecycle changes state.
 */
package com.m3.app.android.feature.common.compose.ext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * [Lifecycle]の現在の状態を購読し、状態が変わるたびに再コンポーズされる値として返す。
 */
@Composable
fun Lifecycle.rememberState(): Lifecycle.State {
    var state: Lifecycle.State by remember { mutableStateOf(currentState) }
    DisposableEffect(this) {
        // Every event simply re-reads currentState; the effect re-subscribes when the receiver
        // lifecycle changes and removes the observer on dispose.
        val observer = LifecycleEventObserver { _, _ ->
            state = currentState
        }
        addObserver(observer)
        onDispose { removeObserver(observer) }
    }
    return state
}
