/*
 * Wraps the view model's state flow so that collecting it yields each state's item list, or null
 * when the state has no item.
 */
package com.m3.app.android.feature.community.my_page

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import users.BlockedUsers

class BlockedUsersMapper(private val flow: Flow<MyPageViewModel.State>) :
    Flow<List<BlockedUsers.BlockedUser>?> {
    override suspend fun collect(collector: FlowCollector<List<BlockedUsers.BlockedUser>?>) =
        flow.collect(BlockedUsersMapperCollector(collector))
}
