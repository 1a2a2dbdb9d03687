package com.m3.app.shared.feature.eop

import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import config.AppConfigHolder
import io.github.aakira.napier.Napier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.tracking.keys.EopRepository
import app.tracking.keys.TrackingKey

/**
 * Base for the per-feature loggers; subclasses only build the page key and contents string, and
 * all sending goes through send.
 */
abstract class EopLogger(private val eopRepository: EopRepository) {

    // Events are sent in the background so callers never wait on them.
    private val scope = CoroutineScope(Dispatchers.Default)

    protected fun send(
        service: EopService,
        action: EopAction,
        page: TrackingKey,
        contents: String,
        extras: Map<String, Any?> = emptyMap()
    ) {
        // Each call launches its own coroutine, so two events sent back to back may reach the
        // repository in either order.
        scope.launch {
            // A failed send is only logged and never thrown to the caller, so a tracking error
            // cannot break the screen that fired it.
            runCatching {
                eopRepository.send(
                    service = service,
                    action = action,
                    page = page,
                    convert = contents,
                    appConfig = AppConfigHolder.Holder.current,
                    customValues = extras
                )
            }.onFailure { error ->
                Napier.e("Failed to send eop.", error)
            }
        }
    }
}
