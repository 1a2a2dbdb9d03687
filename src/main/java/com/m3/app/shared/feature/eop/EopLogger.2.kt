package com.m3.app.shared.feature.eop

import app.tracking.keys.EopRepository
import app.tracking.keys.TrackingKey
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import tracking.LauncherId

open class EopLogger(
    private val eopRepository: EopRepository,
) {
    /**
     * SupervisorJob keeps one failed send from cancelling the scope, so later sends still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Fire-and-forget: returns the launched Job at once, and callers do not wait for the
     * repository call.
     */
    fun send(
        service: EopService,
        action: EopAction,
        page: TrackingKey,
        contents: String,
        extras: Map<String, JsonElement> = emptyMap(),
    ) = scope.launch {
        eopRepository.send(
            service = service,
            action = action,
            page = page,
            contents = contents,
            extras = extras,
        )
    }

    fun logLaunch(
        service: EopService,
        page: TrackingKey,
        launcherId: LauncherId,
    ) {
        // No launch event is sent when there is no launcher.
        if (launcherId == LauncherId.NONE) return
        // With launcherId value "push", contents becomes "from_push".
        send(
            service = service,
            action = EopAction.Launch,
            page = page,
            contents = "from_${launcherId.value}",
            extras = mapOf(),
        )
    }

}
