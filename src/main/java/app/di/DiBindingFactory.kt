/*
 * Performs one construction step chosen by caseIndex, for the DI modules and Ktor setup. The
 * untyped argument is cast to what that case expects: a Kodein binding scope for cases 0 and 2, a
 * content-negotiation config for 3, and an Android Context for 4. Case 1 ignores it. Callers cast
 * the returned Any back to the type they bind.
 */
package app.di

import android.content.Context
import android.widget.TextView
import com.m3.app.shared.infra.remote.eop.EopClient
import httpclient.ApiClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.cookies.AcceptAllCookiesStorage
import io.ktor.serialization.kotlinx.json.json
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import query.QueryRepository
import repository.EopRepository

// caseIndex に応じて DI のバインディング生成、Ktor プラグイン設定、View 生成などを行う
class DiBindingFactory(val caseIndex: Int) : Function1<Any, Any> {
    override fun invoke(provider: Any): Any {
        // Any other index returns Unit, which fails a caller's cast.
        when (caseIndex) {
            0 -> {
                val scope = provider as NoArgBindingDI<*>
                val apiClient = scope.instance<ApiClient>()
                val queryRepository = scope.instance<QueryRepository>()
                return EopClient(apiClient, queryRepository)
            }

            1 -> {
                return AcceptAllCookiesStorage()
            }

            2 -> {
                val scope = provider as NoArgBindingDI<*>
                return EopRepository(scope.instance<EopClient>())
            }

            3 -> {
                (provider as ContentNegotiation.Config).json()
                return Unit
            }

            4 -> {
                return TextView(provider as Context)
            }

            else -> {
                return Unit
            }
        }
    }
}
