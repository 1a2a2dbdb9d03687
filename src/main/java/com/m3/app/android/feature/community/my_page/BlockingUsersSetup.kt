/*
 * Binds the blocked-users section to the view model's state, and execute suspends for as long as
 * it collects.
 */
package com.m3.app.android.feature.community.my_page

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import section.CategoryListSection

class BlockingUsersSetup(
    private val activity: MyPageActivity,
    private val blockingUsersSection: CategoryListSection
) {
    suspend fun execute() {
        val viewModel = activity.getDefaultViewModel()
        // Null lists are dropped and an equal consecutive list is skipped, so the rows are rebuilt
        // only when the list changes.
        BlockedUsersMapper(viewModel.state)
            .filterNotNull()
            .distinctUntilChanged()
            .collect(BlockingUsersCollector(blockingUsersSection, activity))
    }
}
