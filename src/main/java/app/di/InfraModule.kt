/*
 * Binds CookiesStorage to one AcceptAllCookiesStorage from DiBindingFactory case 1, so all
 * injections within the container share its cookies.
 */
package app.di

import io.ktor.client.plugins.cookies.AcceptAllCookiesStorage
import io.ktor.client.plugins.cookies.CookiesStorage
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

object InfraModule {
    val infraModule = DI.Module("Infra") {
        bind<CookiesStorage>() with singleton { DiBindingFactory(1).invoke(this) as AcceptAllCookiesStorage }
    }
}
