/*
 * A root DI that wraps a given b_2 as its container, returns itself as its di, and always reports
 * DefaultDiContext as its context.
 */
package app.eop.di

import app.di.typetokens.DefaultDiContext
import app.di.typetokens.DiContext
import org.kodein.di.DI
import org.kodein.di.DIContainer
import org.kodein.di.internal.b_2

internal class RootDI(private val _container: b_2) : DI {
    /**
     * Resolved on first access.
     */
    override val container: DIContainer by lazy { _container }
    override val di: DI get() = this

    override val diContext: DiContext<*> get() = DefaultDiContext
}
