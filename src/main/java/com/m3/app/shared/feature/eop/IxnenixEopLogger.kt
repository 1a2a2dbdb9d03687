package com.m3.app.shared.feature.eop

import app.tracking.keys.EopRepository
import app.tracking.keys.TrackingKey
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService

/**
 * The Ixnenix screens' logger: EopLogger plus the detail's page view.
 */
class IxnenixEopLogger(eopRepository: EopRepository) : EopLogger(eopRepository = eopRepository) {

    /**
     * Logs a view of the page, and its launch when the screen was opened by a launcher
     * ([launcher] is a launch event's contents, e.g. "from_push"; null sends no launch event).
     */
    fun logPage(service: EopService, page: TrackingKey, launcher: String?) {
        send(service = service, action = EopAction.View, page = page, contents = page.value)
        if (launcher != null) {
            send(service = service, action = EopAction.Launch, page = page, contents = launcher)
        }
    }

    companion object {
        /** The page a category's detail is logged on: the category's own page key ([mapping.toEopCategory]). */
        fun pageFor(category: TrackingKey): TrackingKey = category
    }
}
