/*
 * Adapts a callback into a one-argument function that either mirrors text changes into a shared
 * state and forwards them, or reports the stored value when focus is gained, chosen by kind.
 */
package com.m3.app.android.feature.lounge.groupjoinrequest

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class ValueChangeHandler(
    private val callback: (Any?) -> Unit,
    private val state: MutableState<Any?>,
    private val kind: Int, // 0 and 1 = text change, anything else = focus change
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                val value = input as String
                state.value = value
                callback(value)
            }
            1 -> {
                val value = input as String
                state.value = value
                callback(value)
            }
            else -> {
                val focusState = input as FocusState
                // Losing focus does nothing; gaining focus passes the last stored text, not the
                // FocusState input, to the callback.
                if (focusState.isFocused) callback(state.value)
            }
        }
    }
}
