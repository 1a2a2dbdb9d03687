/*
 * Wraps a state flow as a Boolean flow; collecting it collects the upstream through
 * LoadingStateCollector, so nothing runs until collected.
 */
package com.m3.app.android.feature.community.my_page

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoadingStateMapper(
    private val upstream: Flow<MyPageViewModel.State>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(LoadingStateCollector(collector))
    }
}
