/*
 * Collects what LoadingStateMapper yields from the view model's state into a ViewStateCollector
 * and skips consecutive equal values, and execute suspends while collecting.
 */
package com.m3.app.android.feature.community.my_page

import kotlinx.coroutines.flow.distinctUntilChanged

class ViewStateSetup(private val activity: MyPageActivity) {
    suspend fun execute() {
        val viewModel = activity.getDefaultViewModel()
        LoadingStateMapper(viewModel.state).distinctUntilChanged().collect(
            ViewStateCollector(activity)
        )
    }
}
