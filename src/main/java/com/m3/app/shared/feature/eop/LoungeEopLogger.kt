package com.m3.app.shared.feature.eop

import app.tracking.keys.EopRepository

/**
 * Adds nothing to EopLogger; it only gives this feature its own logger type.
 */
class LoungeEopLogger(eopRepository: EopRepository) : EopLogger(eopRepository = eopRepository)

/**
 * The page view of a group's top page, with the group and whether the user has joined it.
 */
fun LoungeEopLogger.logGroupTopPageView(groupId: com.m3.app.android.domain.lounge.model.LoungeGroupId, isJoining: Boolean) {
    send(
        service = com.m3.app.shared.domain.eop.EopService.Lounge,
        action = com.m3.app.shared.domain.eop.EopAction.PageView,
        page = app.tracking.keys.TrackingKey.LoungeGroup,
        contents = "group_top",
        extras = mapOf(
            "group_id" to kotlinx.serialization.json.JsonPrimitive(groupId.value),
            "is_joining" to kotlinx.serialization.json.JsonPrimitive(isJoining),
        ),
    )
}
