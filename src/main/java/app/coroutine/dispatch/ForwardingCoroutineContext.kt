/*
 * Wraps a coroutine context so that lookups, folding, equality and hashing all go to the delegate.
 * plus and minusKey instead hand the delegate's new context to combineWith, which lets a subclass
 * wrap that result again.
 */
package app.coroutine.dispatch

import kotlin.coroutines.CoroutineContext

/**
 * Forward the [CoroutineContext] context and bind to the result of [combineWith] method.
 */
abstract class ForwardingCoroutineContext(
    val delegate: CoroutineContext,
) : CoroutineContext{
    /** Combine [context] and the result of the delegate's [CoroutineContext.plus] or [CoroutineContext.minusKey]. */
    abstract fun combineWith(
        context: ForwardingCoroutineContext,
        other: CoroutineContext,
    ) : DerivedCoroutineContext

    final override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        delegate.fold(initial, operation)

    final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        delegate.get(key)

    /**
     * combineWith gets this wrapper and the delegate's combined context, and returns a
     * DerivedCoroutineContext.
     */
    final override fun plus(context: CoroutineContext): CoroutineContext =
        combineWith(this, delegate.plus(context))

    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        combineWith(this, delegate.minusKey(key))

    /**
     * This compares the delegate with other, so a wrapper can equal the plain context it wraps.
     */
    final override fun equals(other: Any?): Boolean =
        delegate == other

    final override fun hashCode(): Int =
        delegate.hashCode()

    final override fun toString() = "ForwardingCoroutineContext(delegate=$delegate)"
}
