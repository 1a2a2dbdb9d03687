package app.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onLoadMore once per page and waits for the item count to grow before it can fire again.
 */
class EndlessScrollListener(
    private val linearLayoutManager: LinearLayoutManager,
    private val onLoadMore: () -> Unit,
) : RecyclerView.OnScrollListener() {
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var previousTotal = 0
    private var loading = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        visibleItemCount = recyclerView.childCount
        totalItemCount = linearLayoutManager.itemCount
        var pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition()
        // The lock is released only when the total rises above the last seen total, so a load that
        // adds nothing keeps further requests blocked.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false
                previousTotal = totalItemCount
            }
        }
        // Request the next page once the list is within 3 items of its end.
        if (!loading && (totalItemCount - visibleItemCount) <= (pastVisibleItems + 3)) {
            // Flagged as loading right after the request, so further scroll events do not repeat
            // it.
            onLoadMore()
            loading = true
        }
    }

    /**
     * Forgets the last seen total and any pending request, so that after the list was replaced
     * the next scroll near its end can ask for more again.
     */
    fun reset() {
        previousTotal = 0
        loading = false
    }
}
