/*
 * Maps each MyPageViewModel.State to a loading flag, true only when item0 is null but item is not,
 * and re-emits it.
 */
package com.m3.app.android.feature.community.my_page

import kotlinx.coroutines.flow.FlowCollector

class LoadingStateCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<MyPageViewModel.State> {

    override suspend fun emit(value: MyPageViewModel.State) {
        val loading = value.item0 == null && value.item != null
        collector.emit(loading)
    }
}
