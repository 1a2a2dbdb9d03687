/*
 * Every dispatcher call goes through currentDelegate, which atomically reads the state field and
 * picks P_2.b when it is 1, or delegate otherwise. The field starts at 1, so calls go to P_2.b
 * until something sets another value. The choice is made on each call, so changing the state
 * redirects later dispatches without building a new dispatcher.
 */
package app.coroutine.dispatch

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.P_2

/**
 * A [CoroutineDispatcher] that forwards to [delegate], or to [P_2.b] while its state field is 1.
 */
class DeferredDispatchCoroutineDispatcher(
    val delegate: CoroutineDispatcher,
) : CoroutineDispatcher() {
    override fun P0(context: CoroutineContext, runnable: Runnable) =
        currentDelegate().P0(context, runnable)

    override fun Q0(context: CoroutineContext, runnable: Runnable) =
        currentDelegate().Q0(context, runnable)

    override fun isDispatchNeeded(context: CoroutineContext) =
        currentDelegate().isDispatchNeeded(context)

    /**
     * The returned dispatcher comes from whichever target was chosen at this call, so later state
     * changes do not affect it.
     */
    override fun limitedParallelism(parallelism: Int) =
        currentDelegate().limitedParallelism(parallelism)

    // Looked up by name through delegateUpdater.
    @Volatile
    @JvmField
    var i = 1

    companion object {
        /**
         * newUpdater finds the field by the name "i" and needs it to be a volatile Int, so
         * renaming or retyping that field makes construction fail at runtime.
         */
        @JvmField
        val delegateUpdater: AtomicIntegerFieldUpdater<DeferredDispatchCoroutineDispatcher> = AtomicIntegerFieldUpdater
            .newUpdater(
                DeferredDispatchCoroutineDispatcher::class.java,
                "i",
            )
    }

    fun currentDelegate(): CoroutineDispatcher {
        // State 1 routes dispatching to P_2.b instead of the delegate.
        return if (delegateUpdater.get(this) == 1) {
            P_2.b
        } else {
            delegate
        }
    }

    override fun toString() =
        "DeferredDispatchCoroutineDispatcher(delegate=$delegate)"
}
