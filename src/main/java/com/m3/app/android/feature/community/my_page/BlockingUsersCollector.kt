/*
 * Replaces the section's rows with one row per blocked user, holding the name, the id, a flag that
 * is true when canBlock is false, and a tap action that toggles the block.
 */
package com.m3.app.android.feature.community.my_page

import kotlinx.coroutines.flow.FlowCollector
import listitem.ListItem
import section.CategoryListSection
import users.BlockedUsers

class BlockingUsersCollector(
    private val blockingUsersSection: CategoryListSection,
    private val activity: MyPageActivity
) :
    FlowCollector<List<BlockedUsers.BlockedUser>> {
    override suspend fun emit(value: List<BlockedUsers.BlockedUser>) =
        blockingUsersSection.update(value.map {
            ListItem(
                it.name,
                it.userId,
                !it.canBlock,
                BlockToggleAction(activity, it),
                null,
            )
        })
}
