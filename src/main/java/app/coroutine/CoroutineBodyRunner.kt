/*
 * Runs a coroutine body once and turns its outcome into a return value, a thrown exception or a
 * suspension marker. A throw from the body is wrapped as CompletedExceptionally. Unless the body
 * suspended, state.afterResume decides the completion, and COMPLETING_WAITING_CHILDREN also leads
 * to COROUTINE_SUSPENDED.
 */
package app.coroutine

import app.ui.BottomNavigationUiState
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.unboxState

object CoroutineBodyRunner {

    internal fun runCoroutineBody(state: BottomNavigationUiState, receiver: BottomNavigationUiState, function: Function2<Any, BottomNavigationUiState, Any?>): Any? {
        val result = try {
            function(receiver, state)
        } catch (throwable: Throwable) {
            kotlinx.coroutines.CompletedExceptionally(throwable, false)
        }

        if (result !== COROUTINE_SUSPENDED) {
            val completionState = state.afterResume(result)
            if (completionState != COMPLETING_WAITING_CHILDREN) {
                state.makeResumed()

                if (completionState is kotlinx.coroutines.CompletedExceptionally) {
                    // A failed completion is rethrown to the caller rather than returned.
                    throw completionState.cause
                } else {
                    return completionState.unboxState()
                }
            }
        }

        return COROUTINE_SUSPENDED
    }
}
