package app.eop.di

import app.di.binding.BindingContext
import app.di.typetokens.DiDirectContext
import org.kodein.di.DI

/**
 * A [DiDirectContext] that delegates to [directDI] and exposes the context of its [DI].
 *
 * @param directDI the [DiDirectContext] to delegate to.
 * @param key the binding key.
 */
class BindingDIImpl<C : Any, A, T : Any>(
    override val directDI: DiDirectContext,
    private val key: DI.Key<C, A, T>,
) : DiDirectContext by directDI, BindingContext<C> {
    /**
     * Unchecked cast to erased C: a wrong context type fails only where the caller uses it.
     */
    @Suppress("UNCHECKED_CAST")
    override val context: C
        get() = directDI.di.diContext.value as C
}
