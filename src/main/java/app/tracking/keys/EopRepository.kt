package app.tracking.keys

import android.os.Build
import appconfig.AppConfigHolder
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.infra.remote.eop.Eop
import com.m3.app.shared.infra.remote.eop.EopClient
import kotlinx.serialization.json.JsonElement

/**
 * Turns one tracking event into the Eop the client posts. The member is the signed-in session's
 * system code (empty while nobody is signed in).
 */
class EopRepository(
    private val eopClient: EopClient,
    private val eopUrl: String = System.getProperty(EOP_URL_PROPERTY) ?: DEFAULT_EOP_URL,
) {
    suspend fun send(
        service: EopService,
        action: EopAction,
        page: TrackingKey,
        contents: String,
        extras: Map<String, JsonElement> = emptyMap(),
    ) {
        eopClient.sendEop(
            url = eopUrl,
            eop = Eop(
                action = action.value,
                page = page.value,
                contents = contents,
                user = AppConfigHolder.config.value?.systemCode.orEmpty(),
                userAgent = System.getProperty("http.agent").orEmpty(),
                service = service.value,
                source = "android",
                model = Build.MODEL,
                systemVersion = Build.VERSION.RELEASE,
                extras = extras,
            ),
        )
    }

    companion object {
        /** System property that points the events at another collector (e.g. a local stand-in). */
        const val EOP_URL_PROPERTY = "m3.eop.url"
        const val DEFAULT_EOP_URL = "https://eop.medsite.example/eop"
    }
}
