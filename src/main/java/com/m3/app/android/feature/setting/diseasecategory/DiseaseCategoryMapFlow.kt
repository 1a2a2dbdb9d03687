/*
 * Maps a flow of setting-screen State to a Boolean flow. For kind 0 it emits each state's
 * categories progress bar visibility; for any other kind it hands the downstream collector to
 * DiseaseCategoryFragmentMap3Collector.
 */
package com.m3.app.android.feature.setting.diseasecategory

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DiseaseCategoryMapFlow(
    private val flowBuilder: Flow<DiseaseCategorySettingViewModel.State>,
    private val kind: Int, // 0 = categories progress bar visibility, else the fragment's third mapping
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        when (kind) {
            0 -> flowBuilder.collect(object : FlowCollector<DiseaseCategorySettingViewModel.State> {
                override suspend fun emit(value: DiseaseCategorySettingViewModel.State) {
                    // Emits once per upstream state with no deduplication, so repeated equal
                    // values reach the collector.
                    collector.emit(value.isCategoriesProgressBarVisible)
                }
            })
            else -> flowBuilder.collect(
                DiseaseCategoryFragmentMap3Collector(collector)
            )
        }
    }
}
