/*
 * Watches scrolling in a list laid out by a LinearLayoutManager and calls a registered listener
 * when an item whose view type equals the adapter's lastPage comes into view, so more content can
 * be loaded. A loadingMore flag makes the listener fire once per appearance of that item: the flag
 * is set when the listener is called and cleared only after a scroll on which no such item is
 * visible. Changing continuousLoadingEnabled forwards the new value to the adapter when it is a
 * ContinuousScrollAdapter.
 */
package com.m3.app.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ContinuousScrollRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    abstract class ContinuousScrollAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
        // View type whose visibility triggers loading the next page.
        abstract val lastPage: Int
        /**
         * Called by the view each time continuousLoadingEnabled changes value.
         */
        abstract fun setContinuousLoading(enabled: Boolean)
    }

    private val scrollAdapter: ContinuousScrollAdapter<*>?
        get() = if (adapter is ContinuousScrollAdapter<*>) adapter as ContinuousScrollAdapter<*> else null

    private var refreshListener: (() -> Unit)? = null
    /**
     * Stays true from a listener call until a scroll on which no lastPage item is visible, which
     * prevents repeated calls while the marker stays on screen.
     */
    private var loadingMore = false

    var continuousLoadingEnabled: Boolean = true
        set(value) {
            // Assigning the current value returns early, so the adapter is told only about real
            // changes.
            if (value == field) return
            field = value
            scrollAdapter?.setContinuousLoading(value)
        }


    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val mng = layoutManager
        val manager = if (mng is LinearLayoutManager) mng else null
        if (manager != null) {
            val startPosition = manager.findFirstVisibleItemPosition()
            val endPosition = manager.findLastVisibleItemPosition()

            var lastPageVisible = false
            // With nothing visible both positions are -1, so the range holds only -1, which the
            // next line skips.
            for (i in startPosition..endPosition) {
                if (i == -1) continue
                val viewType = adapter?.getItemViewType(i)
                if (viewType == scrollAdapter?.lastPage) lastPageVisible = true
                if (viewType == scrollAdapter?.lastPage && !loadingMore && continuousLoadingEnabled) {
                    loadingMore = true
                    refreshListener?.invoke()
                    break
                }
            }
            // Example: the marker at position 20 is visible and the listener fires; later scrolls
            // keep the flag set until position 20 leaves the screen, and it fires again only when
            // 20 returns.
            if (!lastPageVisible) loadingMore = false
        }
    }

    fun setAdapter(adapter: ContinuousScrollAdapter<*>?) {
        super.setAdapter(adapter)
    }

    fun setOnRefreshListener(listener: (() -> Unit)?) {
        refreshListener = listener
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
    }
}
