/*
 * Starts a suspend function as a coroutine and routes start-up failures to its completion.
 * startUndispatched creates the continuation from receiver and completion, wraps it with the
 * dispatcher through intercepted, and resumes it with Unit.
 */
package app.coroutine

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

object CoroutineStarter {

    fun completeExceptionally(exception: Throwable, cont: Continuation<*>) {
        // A DispatchException is unwrapped to its cause. For example, one wrapping an
        // IllegalStateException makes completion fail with the IllegalStateException, which is
        // then also rethrown.
        val e = (exception as? DispatchException)?.cause ?: exception
        cont.resumeWith(Result.failure(e))
        throw e
    }

    /** Starts [function] on [receiver] through its dispatcher; a failure while starting is reported to [completion]. */
    @OptIn(InternalCoroutinesApi::class)
    fun startUndispatched(function: suspend Any.() -> Any?, receiver: AbstractCoroutine<Any>, completion: AbstractCoroutine<Any?>) {
        try {
            val cont = function.createCoroutineUnintercepted(receiver, completion).intercepted()
            cont.resumeCancellableWith(Result.success(Unit))
        } catch (e: Throwable) {
            completeExceptionally(e, completion)
        }
    }
}
