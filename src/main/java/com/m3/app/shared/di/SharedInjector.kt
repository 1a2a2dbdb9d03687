/*
 * Builds a lazily created Kodein container that holds the constructor's UserAgent plus the domain,
 * infra and eop modules.
 */
package com.m3.app.shared.di

import com.m3.app.shared.domain.di.domainModule
import com.m3.app.shared.feature.eop.di.eopModule
import com.m3.app.shared.infra.di.infraModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import app.useragent.UserAgent

class SharedInjector(val userAgent: UserAgent) {
    val di =
        DI.lazy {
            // Singleton hands back the very instance passed to the constructor on every lookup.
            bind<UserAgent>() with singleton { this@SharedInjector.userAgent }
            import(domainModule)
            import(infraModule)
            import(eopModule)
        }
}
