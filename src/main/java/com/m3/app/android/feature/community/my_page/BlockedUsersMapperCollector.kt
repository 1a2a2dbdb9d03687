/*
 * Forwards the items of each state downstream, and emits null when the state's item is null.
 */
package com.m3.app.android.feature.community.my_page

import kotlinx.coroutines.flow.FlowCollector
import users.BlockedUsers

class BlockedUsersMapperCollector(private val downstream: FlowCollector<List<BlockedUsers.BlockedUser>?>) :
    FlowCollector<MyPageViewModel.State> {
    override suspend fun emit(value: MyPageViewModel.State) =
        downstream.emit(value.item?.items)
}
