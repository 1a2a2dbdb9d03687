package com.m3.app.shared.infra.di

import io.ktor.client.plugins.cookies.AcceptAllCookiesStorage
import io.ktor.client.plugins.cookies.CookiesStorage
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

/**
 * Infra層の Kodein DI モジュール
 *
 * 含まれるモジュール:
 *   - apiClientModule: ApiClient + EopClient
 *   - repositoryModule: EopRepository
 */
val infraModule = DI.Module("Infra") {
    // Ktor HTTP クライアント用 CookiesStorage（AcceptAllCookiesStorage を使用）
    bind<CookiesStorage>() with singleton {
        // A singleton keeps cookies from earlier responses for later requests.
        // AcceptAllCookiesStorage holds them only in memory, so they are lost when the process
        // ends.
        AcceptAllCookiesStorage()
    }

    import(apiClientModule)
    import(repositoryModule)
}
