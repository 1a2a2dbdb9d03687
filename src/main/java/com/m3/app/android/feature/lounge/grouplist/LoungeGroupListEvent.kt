/*
 * One-off events from the group list: an error to show or a group to open.
 */
package com.m3.app.android.feature.lounge.grouplist

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.lounge.model.LoungeGroupId
import java.util.UUID

sealed class LoungeGroupListEvent {
    data class ShowError(val exception: AppException) : LoungeGroupListEvent()

    data class NavigateToGroup(val groupId: LoungeGroupId) : LoungeGroupListEvent()

    /**
     * This is a random UUID per instance and sits outside data-class equality, so repeated
     * identical events still have different ids.
     */
    val id: String = UUID.randomUUID().toString()
}
