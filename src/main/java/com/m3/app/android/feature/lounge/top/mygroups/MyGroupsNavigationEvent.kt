/*
 * Defines navigation requests from the my-groups list. Each one carries a random debugName that
 * removeEvent uses to drop that exact event.
 */
package com.m3.app.android.feature.lounge.top.mygroups

import com.m3.app.android.domain.lounge.model.LoungeGroupId

import java.util.UUID

sealed class MyGroupsNavigationEvent {
    /** イベントごとに一意なID. */
    val debugName: String = UUID.randomUUID().toString()

    data class NavigateToGroup(
        val groupId: LoungeGroupId,
    ) : MyGroupsNavigationEvent()
}
