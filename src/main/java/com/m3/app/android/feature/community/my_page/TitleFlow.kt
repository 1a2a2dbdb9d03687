/*
 * Derives a nullable username flow from state; collecting it subscribes upstream through a mapping
 * collector, with one emission per state.
 */
package com.m3.app.android.feature.community.my_page

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TitleFlow(
    private val upstream: Flow<MyPageViewModel.State>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(TitleMapCollector(collector))
    }
}
