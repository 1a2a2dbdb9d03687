/*
 * Opens the join request flow for a given group by delegating to the activity's lounge navigator,
 * with the activity as the context.
 */
package com.m3.app.android.feature.lounge.group

import com.m3.app.android.domain.lounge.model.LoungeGroupId

internal class OpenGroupJoinRequest(
    private val activity: LoungeGroupActivity,
) : (LoungeGroupId) -> Unit {
    override fun invoke(groupId: LoungeGroupId) {
        activity.loungeNavigator.navigateToGroupJoinRequest(
            context = activity,
            groupId = groupId,
        )
    }
}
