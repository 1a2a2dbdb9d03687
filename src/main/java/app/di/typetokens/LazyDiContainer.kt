package app.di.typetokens

import app.ui.compose.DeferredInvoker
import org.kodein.di.DI
import org.kodein.di.DIContainer

class LazyDiContainer(
    invoker: DeferredInvoker
): DI {

    // The wrapped DI is only created on first use.
    @JvmField
    val lazyDi: Lazy<DI> = lazy(invoker)
    /**
     * Returns itself, so callers asking for di never force creation.
     */
    override val di: DI get() = this
    /**
     * Reading the container is what first runs the invoker.
     */
    override val container: DIContainer get() = lazyDi.value.container
    override val diContext: DiContext<*> get() = DefaultDiContext
}
