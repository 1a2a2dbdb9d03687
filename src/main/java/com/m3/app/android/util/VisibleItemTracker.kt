package com.m3.app.android.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports each adapter position of a linear list once when its row comes into view (on scroll or
 * layout). [reportVisibleItems] reports the rows on screen again (e.g. when the screen is shown
 * again); [resetTracker] forgets what was reported, so rows count anew after the list changed.
 */
class VisibleItemTracker(
    private val recyclerView: RecyclerView,
    private val onItemVisible: (position: Int) -> Unit,
) {
    private val reported = mutableSetOf<Int>()

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                visiblePositions().filter { reported.add(it) }.forEach(onItemVisible)
            }
        })
    }

    fun reportVisibleItems() {
        visiblePositions().forEach {
            reported.add(it)
            onItemVisible(it)
        }
    }

    fun resetTracker() {
        reported.clear()
    }

    private fun visiblePositions(): IntRange {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return IntRange.EMPTY
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) return IntRange.EMPTY
        return first..last
    }
}
