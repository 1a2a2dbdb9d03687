/*
 * On every scroll, stores the first visible list position into the view model's listPositions
 * under the selected category id, overwriting that id's earlier entry.
 */
package com.m3.app.android.feature.ixnenix.top

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class ScrollPositionTracker(
    private val layoutManager: LinearLayoutManager,
    private val fragment: IxnenixTopFragment,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // When nothing is visible this is RecyclerView.NO_POSITION (-1), which is stored as is.
        val position = layoutManager.findFirstVisibleItemPosition()
        fragment.viewModel.selectedCategoryId
            ?.let { categoryId -> fragment.viewModel.listPositions[categoryId] = position }
    }
}
