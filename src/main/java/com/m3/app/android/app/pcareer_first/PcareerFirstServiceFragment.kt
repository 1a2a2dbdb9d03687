/*
 * Shows pcareer-first categories as lists of PcareerFirstContent items on top of
 * CategoryListFragment. onViewCreated starts two collections: category lists from
 * PcareerFirstStore go through CategoryListCollector to the adapter and plugin, and reloadTrigger
 * emissions go through RefreshStopCollector, which stops the swipe spinner. reloadCategories turns
 * the spinner on and asks the action creator to update all categories. A clicked item is opened
 * through the plugin and then logged twice under two page names. The lateinit fields must be set
 * before the view, resume or click paths run.
 */
package com.m3.app.android.app.pcareer_first

import android.os.Bundle
import android.view.View
import b3.d_2
import com.google.common.base.Optional
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.CategoryItem
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.android.domain.pcareer_first.PcareerFirstContent
import com.m3.app.android.domain.pcareer_first.PcareerFirstStore
import common.ItemFragment
import eop.EopUserTracker
import pcareerfirstactions.PcareerFirstActionCreator
import pcareerfirstbase.CategoryListFragment
import pcareerfirstbase.ItemListFragment
import wj.x_2

class PcareerFirstServiceFragment : CategoryListFragment() {

    override fun getItemClass() = PcareerFirstContent::class.java
    override fun getEopPageName() = "m3comapp_27_0"

    lateinit var pcareerFirstStore: PcareerFirstStore
    lateinit var pcareerFirstActionCreator: PcareerFirstActionCreator

    lateinit var eopUserTracker: EopUserTracker

    /**
     * Drops every category whose id is 0; for example, ids [0, 4] become [4].
     */
    override fun filterCategories(categories: List<Category>) =
        categories.filter { it.id != 0 }

    override fun getAdvertisementDisplaySite(): Optional<CustomizeArea.DisplaySite> = Optional.absent()
    override fun getTopDisplaySite(): Optional<CustomizeArea.DisplaySite> = Optional.absent()

    override fun onCategoryShown(category: Category, shown: Boolean) {
        if (shown) {
            // The category id goes to the tracker as an argument for the %d placeholder rather
            // than being built into the string here.
            eopUserTracker.track(EopEvent.TAP, "m3comapp_27_0", "controller_%d", category.id)
        }
    }

    override fun reloadCategories(): x_2<Boolean> {
        // When refreshing is not allowed, no update is requested, yet true is still returned.
        if (!canRefresh) {
            return x_2.o(true)
        }
        // The spinner stays on until pcareerFirstStore.reloadTrigger emits.
        swipeRefreshLayout.isRefreshing = true
        loadingState.reset()
        pcareerFirstActionCreator.updateAllCategories()
        return x_2.o(true)
    }

    override fun onResume() {
        super.onResume()
        eopUserTracker.track(EopEvent.PAGE_VIEW, "m3comapp_27_0", "pcareer1st_top")
    }

    override fun createItemFragment(category: Category): ItemFragment {
        val bundle = Bundle()
        bundle.putSerializable("category", category)
        bundle.putSerializable("m3ItemClass", PcareerFirstContent::class.java)
        bundle.putString("eopPageName", "m3comapp_27_0")
        bundle.putSerializable("advertisementDisplaySite", getAdvertisementDisplaySite())
        val fragment = ItemListFragment<PcareerFirstContent>()
        fragment.v0(bundle)
        return fragment
    }

    override fun onItemClick(position: Int, category: Category, item: CategoryItem) {
        // A non-PcareerFirstContent item throws ClassCastException here, before it is opened or
        // tracked.
        item as PcareerFirstContent
        plugin.openContent(g(), item)
        // The label takes the category id, the content source id and the item id, with the item id
        // zero-padded to six digits: with String.format-style formatting, 2, 1 and 42 give
        // pcareer1st_2_title_1_000042.
        eopUserTracker.track(
            EopEvent.TAP,
            "m3comapp_27_0",
            "pcareer1st_%d_title_%d_%06d",
            category.id,
            item.contentSource.id,
            item.id
        )
        // The same label is also logged as a PAGE_VIEW under the page name m3comapp_27_1, after
        // the TAP.
        eopUserTracker.track(
            EopEvent.PAGE_VIEW,
            "m3comapp_27_1",
            "pcareer1st_%d_title_%d_%06d",
            category.id,
            item.contentSource.id,
            item.id
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both collections start against viewLifecycleOwner; the reload trigger, not a refresh
        // flow, ends the spinner here.
        d_2.g(viewLifecycleOwner).h {
            pcareerFirstStore.categories.collect(CategoryListCollector(this@PcareerFirstServiceFragment))
        }
        d_2.g(viewLifecycleOwner).h {
            pcareerFirstStore.reloadTrigger.collect(RefreshStopCollector(this@PcareerFirstServiceFragment))
        }
    }
}
