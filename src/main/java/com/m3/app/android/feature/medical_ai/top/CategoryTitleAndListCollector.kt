/*
 * Adapts a collector of pairs so it can receive State: each emitted state is forwarded as one Pair
 * of categoryTitle and listItems.
 */
package com.m3.app.android.feature.medical_ai.top

import kotlinx.coroutines.flow.FlowCollector

/**
 * State からカテゴリ名とリストの組を取り出して下流へ渡す。
 */
internal class CategoryTitleAndListCollector(
    private val downstream: FlowCollector<Pair<String, List<ElraVelTopViewModel.State.ListItem>>>,
) : FlowCollector<ElraVelTopViewModel.State> {

    override suspend fun emit(value: ElraVelTopViewModel.State) {
        downstream.emit(Pair(
            value.categoryTitle,
            value.listItems
        ))
    }
}
