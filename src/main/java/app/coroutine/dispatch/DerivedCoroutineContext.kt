package app.coroutine.dispatch

import kotlin.coroutines.CoroutineContext

/**
 * The context that [ForwardingCoroutineContext.combineWith] builds from a forwarding context and
 * the result of its delegate's plus or minusKey.
 */
interface DerivedCoroutineContext : CoroutineContext
