package com.m3.app.android.feature.elravel.detail

import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the map entry for the view model's current article id; maps without that key emit
 * nothing.
 */
internal class ElraVelArticleMapNotNullCollector<T>(
    private val downstream: FlowCollector<T>,
    private val viewModel: ElraVelArticleViewModel
) : FlowCollector<Map<ElraVelArticleId, T>> {

    override suspend fun emit(value: Map<ElraVelArticleId, T>) {
        // The id is read on each emission, so it follows later changes to elraVelArticleId.
        val key: ElraVelArticleId = viewModel.elraVelArticleId
        value[key]?.let { downstream.emit(it) }
    }
}
