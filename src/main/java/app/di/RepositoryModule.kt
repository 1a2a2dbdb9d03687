/*
 * Binds EopDataSource to an EopRepository wrapping the injected EopClient, and provider builds a
 * new repository on every request.
 */
package app.di

import domain.EopDataSource
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider
import repository.EopRepository

object RepositoryModule {
    val repositoryModule = DI.Module("Infra/Repository") {
        bind<EopDataSource>() with provider { DiBindingFactory(2).invoke(this) as EopRepository }
    }
}
