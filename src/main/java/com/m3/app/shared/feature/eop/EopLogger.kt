package com.m3.app.shared.feature.eop

import app.tracking.keys.EopRepository
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import io.github.aakira.napier.Napier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * Base for the per-feature loggers; subclasses only build the page key and contents string, and
 * all sending goes through send.
 */
open class EopLogger(
    private val eopRepository: EopRepository,
) {
    companion object {
        /**
         * The extras of the to-do page's display event: one "todo-item-N" entry a row, in the list's
         * order, holding the row's service text, list item id and customize area group id.
         */
        fun buildTodoParams(list: List<eop.EopListItem>): Map<String, JsonElement> =
            list.mapIndexed { index, item ->
                "todo-item-${index + 1}" to
                    JsonPrimitive("${item.eopServiceText}_${item.listItemId.value}_${item.customizeAreaGroupId.value}")
            }.toMap()
    }

    /**
     * SupervisorJob keeps one failed send from cancelling the scope, so later sends still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Fire-and-forget: returns the launched Job at once, and callers do not wait for the
     * repository call. Each call launches its own coroutine, so two events sent back to back may
     * reach the repository in either order.
     */
    fun send(
        service: EopService,
        action: EopAction,
        page: TrackingKey,
        contents: String,
        extras: Map<String, JsonElement> = emptyMap(),
    ) = scope.launch {
        // A failed send is only logged and never thrown to the caller, so a tracking error
        // cannot break the screen that fired it.
        runCatching {
            eopRepository.send(
                service = service,
                action = action,
                page = page,
                contents = contents,
                extras = extras,
            )
        }.onFailure { error ->
            Napier.e("Failed to send eop.", error)
        }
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

/**
 * One event with no extras; like send, it returns at once.
 */
fun EopLogger.sendSimple(
    service: EopService,
    action: EopAction,
    page: TrackingKey,
    contents: String,
) {
    send(service = service, action = action, page = page, contents = contents)
}
