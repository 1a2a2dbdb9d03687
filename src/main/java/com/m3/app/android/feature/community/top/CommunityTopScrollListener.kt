/*
 * Remembers the scroll position for each category. On every scroll event it stores the first
 * visible adapter position in the view model's listPositions, under the currently selected
 * category id, so each category keeps its own last position. Nothing is stored while no category
 * is selected.
 */
package com.m3.app.android.feature.community.top

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class CommunityTopScrollListener(
    val layoutManager: LinearLayoutManager,
    val fragment: CommunityTopFragment,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        // This can be RecyclerView.NO_POSITION (-1) when nothing is visible, and it is stored
        // unchanged.
        val position = layoutManager.findFirstVisibleItemPosition()
        val viewModel = fragment.viewModel
        viewModel.selectedCategoryId?.let {
            viewModel.listPositions[it] = position
        }
    }
}
