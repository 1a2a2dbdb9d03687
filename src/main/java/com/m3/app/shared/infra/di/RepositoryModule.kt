package com.m3.app.shared.infra.di

import com.m3.app.shared.infra.remote.eop.EopClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import app.tracking.keys.EopRepository

/**
 * Repository実装を Kodein DI に登録するモジュール
 * Repository interface → 実装クラスをバインド
 */
val repositoryModule = DI.Module("Infra/Repository") {
    // provider builds a new EopRepository on every lookup. Each instance still wraps the one
    // shared EopClient.
    bind<EopRepository>() with provider {
        EopRepository(
            eopClient = instance<EopClient>()
        )
    }
}
