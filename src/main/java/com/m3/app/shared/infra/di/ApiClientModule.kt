/*
 * Registers ApiClient and EopClient as Kodein singletons, so each container builds one ApiClient
 * and hands that same instance to EopClient; user agent, cookie storage and dispatcher come from
 * bindings elsewhere.
 */
package com.m3.app.shared.infra.di

import com.m3.app.shared.domain.di.M3ComCoroutineDispatchers
import app.useragent.UserAgentProvider
import com.m3.app.shared.infra.remote.eop.EopClient
import httpclient.ApiClient
import io.ktor.client.plugins.cookies.CookiesStorage
import kotlinx.coroutines.CoroutineDispatcher
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * ApiClient・EopClient を Kodein DI に登録するモジュール
 * ApiClient と、それを利用する EopClient を提供する
 */
val apiClientModule = DI.Module("Infra/ApiClient") {
    // ApiClient
    bind<ApiClient>() with singleton {
        // Resolves the dispatcher bound under the Default tag; the container fails when that tag
        // or CookiesStorage has no binding.
        ApiClient(
            userAgent = instance(),
            cookiesStorage = instance<CookiesStorage>(),
            defaultDispatcher = instance<CoroutineDispatcher>(tag = M3ComCoroutineDispatchers.Default)
        )
    }

    // EopClient
    bind<EopClient>() with singleton {
        // The UserAgentProvider is built only once, with the singleton.
        EopClient(
            apiClient = instance<ApiClient>(),
            userAgent = UserAgentProvider(instance())
        )
    }
}
