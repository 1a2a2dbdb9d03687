/*
 * Maps a flow of setting-screen State to a Boolean flow. For kind 0 it emits each state's
 * setting-categories progress bar visibility; for any other kind it hands the downstream collector
 * to DiseaseCategoryFragmentMap4Collector.
 */
package com.m3.app.android.feature.setting.diseasecategory

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DiseaseCategoryNestedMapFlow(
    private val flowBuilder: Flow<DiseaseCategorySettingViewModel.State>,
    private val kind: Int, // 0 = setting categories progress bar visibility, else the fragment's fourth mapping
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        when (kind) {
            0 -> flowBuilder.collect(object : FlowCollector<DiseaseCategorySettingViewModel.State> {
                override suspend fun emit(value: DiseaseCategorySettingViewModel.State) {
                    // Emits once per upstream state with no deduplication, so repeated equal
                    // values reach the collector.
                    collector.emit(value.isSettingCategoriesProgressBarVisible)
                }
            })
            else -> flowBuilder.collect(
                DiseaseCategoryFragmentMap4Collector(collector)
            )
        }
    }
}
