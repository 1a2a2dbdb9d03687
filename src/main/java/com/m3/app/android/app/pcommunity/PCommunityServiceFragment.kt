/*
 * Presents community topics under category tabs and connects list updates, refresh, tracking and
 * topic opening to the store, action creator, tracker and detail helper. When the view is created,
 * two coroutines start: one feeds the store's categories flow into TopicListCollector to refill
 * the adapter, and one feeds reloadTrigger into RefreshCollector to stop the spinner.
 * Pull-to-refresh turns the spinner on and asks the action creator to update every category.
 * Category 3 is the ranking tab: it switches the page name and adds the item's position to tap
 * events. All four lateinit dependencies must be assigned before the view is created.
 */
package com.m3.app.android.app.pcommunity

import android.os.Bundle
import android.view.View
import categorytab.BaseCategoryListFragment
import categorytab.CategoryListFragment
import categorytab.CategoryServiceFragment
import categorytab.ContentsDetailPage
import com.google.common.base.Optional
import com.m3.app.android.R
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.CategoryItem
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.android.domain.pcommunity.PCommunityActionCreator
import com.m3.app.android.domain.pcommunity.PCommunityStore
import com.m3.app.android.domain.pcommunity.Topic
import tracker.EopUserTracker
import wj.x_2

class PCommunityServiceFragment : CategoryServiceFragment() {
    lateinit var pCommunityStore: PCommunityStore
    lateinit var pCommunityActionCreator: PCommunityActionCreator
    lateinit var pCommunityHelper: ContentsDetailPage
    lateinit var eopUserTracker: EopUserTracker

    /**
     * Records a TAP under the current page name and spreads args into the tracker's varargs.
     */
    private fun trackTapEvent(eopPageCode: String, vararg args: Any?) {
        eopUserTracker.track(EopEvent.TAP, eopPageName, eopPageCode, *args)
    }

    /**
     * Holds only the most recently created list fragment, so onCategorySelected reaches just that
     * one. It stays null until createListFragment first runs.
     */
    private var listFragment: BaseCategoryListFragment<Topic>? = null

    /**
     * Evaluated on every read: selected tab id 3 gives the "_1" name, while any other id or no
     * selection gives "_0".
     */
    override val eopPageName: String
        get() = if (categoryTabs.selectedCategory()?.id == 3) "m3comapp_24_1" else "m3comapp_24_0"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        b3.d_2.g(viewLifecycleOwner).h {
            pCommunityStore.categories.collect(TopicListCollector(this@PCommunityServiceFragment))
        }
        b3.d_2.g(viewLifecycleOwner).h {
            pCommunityStore.reloadTrigger.collect(RefreshCollector(this@PCommunityServiceFragment))
        }
    }

    override fun getItemClass() = Topic::class.java

    override fun filterCategories(categories: List<Category>): List<Category> {
        // ID 1 のカテゴリは表示しない
        return categories.filter { it.id != 1 }
    }

    override fun getPCommunityDisplaySite01() = Optional.f(CustomizeArea.DisplaySite.PCommunity01)

    override fun getPCommunityDisplaySite02() = Optional.f(CustomizeArea.DisplaySite.PCommunity02)

    override fun createListFragment(category: Category) =
        CategoryListFragment<Topic>().apply {
            arguments = Bundle().apply {
                putSerializable("category", category)
                putSerializable("m3ItemClass", Topic::class.java)
                // Read when the fragment is created, so it reflects the tab selected at that
                // moment.
                putString("eopPageName", this@PCommunityServiceFragment.eopPageName)
                putSerializable("advertisementDisplaySite", getPCommunityDisplaySite01())
            }
        }.also {
            listFragment = it
        }

    override fun onItemClicked(itemIndex: Int, category: Category, item: CategoryItem) {
        val topic = item as Topic
        // Ranking taps also send the 1-based position, so itemIndex 0 is reported as 1.
        if (category.id == 3) {
            // ランキング
            eopUserTracker.track(EopEvent.TAP, eopPageName, "pcommunity_title_%07d_%d", topic.id, itemIndex + 1)
        } else {
            // 通常カテゴリ
            trackTapEvent("pcommunity_title_%07d", topic.id)
        }
        pCommunityHelper.open(p0(), topic)
    }

    override fun onCategorySelected(category: Category, isSwiped: Boolean) {
        listFragment?.setErrorMessage(getString(R.string.msg_error_other))


        // Only swipes are tracked. Ids 2 and 3 have fixed codes; any other id, for example 5, is
        // passed as the argument of the pattern.
        if (isSwiped) {
            handleCategorySwipe()
            when (category.id) {
                2 -> trackTapEvent("controller_new")
                3 -> trackTapEvent("controller_rank")
                else -> trackTapEvent("controller_pcommunity_%d", category.id)
            }
        }
    }

    override fun onPageSelected() {
        super.onPageSelected()
        // Uses the page name of the tab selected at the time of the call.
        eopUserTracker.track(EopEvent.PAGE_VIEW, eopPageName, "pcommunity_top")
    }

    override fun onDisplayed() {
        super.onDisplayed()
    }

    override fun onRefresh(): x_2<Boolean> {
        // Before the view is ready nothing is refreshed, but the same value is still returned.
        if (!isViewReady) return x_2.o(true)
        swipeRefreshLayout.isRefreshing = true

        refreshObserver.notifyRefresh()
        // The spinner stays on until reloadTrigger emits and RefreshCollector clears it.
        pCommunityActionCreator.updateAllCategories()
        return x_2.o(true)
    }
}
