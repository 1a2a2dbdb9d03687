/*
 * Registers one shared EopClient, built by DiBindingFactory case 0 from the injected ApiClient and
 * QueryRepository.
 */
package app.di

import com.m3.app.shared.infra.remote.eop.EopClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

object ApiClientModule {
    val apiClientModule = DI.Module("Infra/ApiClient") {
        bind<EopClient>() with singleton { DiBindingFactory(0).invoke(this) as EopClient }
    }
}
