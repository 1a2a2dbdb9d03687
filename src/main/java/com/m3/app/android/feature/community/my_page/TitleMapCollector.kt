/*
 * Emits each state's username downstream as is, so null usernames also pass and duplicates are not
 * suppressed.
 */
package com.m3.app.android.feature.community.my_page

import kotlinx.coroutines.flow.FlowCollector

internal class TitleMapCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<MyPageViewModel.State> {
    override suspend fun emit(value: MyPageViewModel.State) {
        downstream.emit(value.username)
    }
}
