/*
 * Hands out reusable page holders to a pager and keeps each page's view hierarchy state across
 * save and restore. When a page is created, it takes the first detached holder in bucket 0 or a
 * new one from createPage, adds its view, binds it, and then restores any saved state for that
 * position. Destroying a page removes the view and marks the holder free for reuse. saveState
 * records the state of every attached holder in savedStates, keyed by page position, and
 * restoreState replaces that array from a Bundle of the same shape.
 */
package app.pager

import android.database.DataSetObservable
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import community.PharmacistCommunityTopListItem
import pagerview.BasePagerAdapter
import pagerview.PagerContainer
import pages.TopListPagerAdapter
import java.util.ConcurrentModificationException

abstract class StatefulPagerAdapter<VH : StatefulPagerAdapter.PageHolder>
    : BasePagerAdapter() {

    init {
        DataSetObservable()
    }

    /**
     * Holders grouped by integer key; only key 0 is ever filled, by instantiateItem.
     */
    val buckets = SparseArray<Bucket>()

    /**
     * Each entry is a Bundle holding a view hierarchy array under "a$b"; restoreState replaces the
     * whole array.
     */
    var savedStates = SparseArray<Parcelable>()

    override fun getCount(): Int = getPageCount()

    override fun instantiateItem(container: PagerContainer, position: Int): Any {
        // all pages share a single view type, kept in bucket 0
        val holder = (buckets[0] ?: Bucket(this).also { buckets.put(0, it) }).obtain(container)

        holder.attached = true
        holder.position = position

        val view = holder.view
        container.addView(view)

        @Suppress("UNCHECKED_CAST")
        onBindPage(holder as VH, position)

        // Only a Bundle that contains the "a$b" key yields state; any other entry leaves the view
        // as onBindPage set it.
        val state = savedStates[position] as? Bundle
        val hierarchyState = if (state != null && state.containsKey("a\$b")) state.getSparseParcelableArray<Parcelable>("a\$b") else null

        // Restoring after binding means the saved view state overrides whatever onBindPage wrote
        // into the same views.
        if (hierarchyState != null) {
            view.restoreHierarchyState(hierarchyState)
        }

        return holder
    }

    override fun destroyItem(container: PagerContainer, item: Any) {
        // Setting attached to false is what lets obtain hand this holder out again.
        if (item is PageHolder) {
            container.removeView(item.view)
            item.attached = false
        }
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return item is PageHolder && item.view === view
    }

    override fun getItemPosition(item: Any): Int {
        // -2: the item's position is not tracked
        return -2
    }

    override fun restoreState(parcelable: Parcelable?, loader: ClassLoader?) {
        if (parcelable is Bundle) {
            parcelable.classLoader = loader
            savedStates = parcelable.getSparseParcelableArray<Parcelable>("a") ?: SparseArray()
        }
    }

    override fun saveState(): Parcelable {
        val activeViews = ArrayList<PageHolder>()
        val size = buckets.size()
        for (i in 0 until size) {
            // Throws if the number of buckets changes while this loop runs.
            if (size != buckets.size()) {
                throw ConcurrentModificationException()
            }
            val key = buckets.keyAt(i)
            val bucket = buckets.valueAt(i)

            for (index in bucket.items.indices) {
                val item = bucket.items[index]
                if (item.attached) {
                    activeViews += item
                }
            }
        }

        // An attached holder overwrites any older entry at its position, while entries saved
        // earlier for positions now detached are kept.
        activeViews.forEach { holder ->
            savedStates.put(holder.position, Bundle().also {
                val state = SparseArray<Parcelable>()
                holder.view.saveHierarchyState(state)
                it.putSparseParcelableArray("a\$b", state)
            })
        }

        return Bundle().apply {
            // Stored under "a", the key restoreState reads back.
            putSparseParcelableArray("a", savedStates)
        }
    }

    abstract fun getPageCount(): Int
    abstract fun onBindPage(holder: VH, position: Int)

    abstract fun createPage(parent: PagerContainer): TopListPagerAdapter.TopListPage

    /**
     * Reuse is first fit, so the list only grows to the largest number of pages attached at once;
     * for example, with three holders all attached, a fourth call creates and appends a new one.
     */
    private fun Bucket.obtain(parent: PagerContainer): PageHolder {
        val items = items
        for (i in 0 until items.size) {
            val holder = items[i]
            if (holder.attached) {
                continue
            }
            return holder
        }

        val holder = adapter.createPage(parent)
        items.add(holder)
        return holder
    }

    class Bucket(
        val adapter: StatefulPagerAdapter<*>,
    ) {
        val items = ArrayList<PageHolder>()
    }

    abstract class PageHolder(val view: PharmacistCommunityTopListItem) {
        var position = 0
        var attached = false
    }
}
