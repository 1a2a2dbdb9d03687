/*
 * Shows pcareer categories as lists of JobPosition items, building on CategoryListFragment.
 * onViewCreated starts two collections: category lists from PcareerStore go through
 * CategoryListCollector into the adapter, and refresh signals go through RefreshStopCollector,
 * which stops the swipe spinner. reloadCategories turns that spinner on and asks the action
 * creator to update all categories, so the spinner stays on until the store's refresh flow emits.
 * The injected lateinit fields must be set before onViewCreated, onResume or any click, or reading
 * them throws UninitializedPropertyAccessException.
 */
package com.m3.app.android.app.pcareer

import android.os.Bundle
import android.view.View
import b3.d_2
import com.google.common.base.Optional
import com.m3.app.android.R
import com.m3.app.android.WebActivity_
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.CategoryItem
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.android.domain.pcareer.JobPosition
import com.m3.app.android.domain.pcareer.PcareerStore
import common.IntentFactory
import common.ItemFragment
import cookie.PersistCookieManager
import eop.EopUserTracker
import pcareeractions.PcareerActionCreator
import pcareerbase.CategoryListFragment
import pcareerbase.ItemListFragment
import wj.x_2

class PcareerServiceFragment : CategoryListFragment() {

    override fun getItemClass() = JobPosition::class.java
    override fun getEopPageName() = "m3comapp_14_0"

    lateinit var pcareerStore: PcareerStore
    lateinit var pcareerActionCreator: PcareerActionCreator

    lateinit var eopUserTracker: EopUserTracker
    lateinit var persistCookieManager: PersistCookieManager

    /**
     * Drops every category whose id is 1; for example, ids [1, 2, 3] become [2, 3].
     */
    override fun filterCategories(categories: List<Category>) =
        categories.filter { it.id != 1 }

    override fun getAdvertisementDisplaySite(): Optional<CustomizeArea.DisplaySite> = Optional.absent()
    override fun getTopDisplaySite(): Optional<CustomizeArea.DisplaySite> = Optional.f(CustomizeArea.DisplaySite.PCareer04)

    override fun onCategoryShown(category: Category, shown: Boolean) {
        if (shown) {
            // This is logged as a TAP, not a view, with the id in the label: id 5 gives
            // controller_5. Hiding a category logs nothing.
            eopUserTracker.track(EopEvent.TAP, "m3comapp_14_0", "controller_${category.id}")
        }
    }

    override fun reloadCategories(): x_2<Boolean> {
        // When refreshing is not allowed, no update is requested and the spinner is left as it is,
        // yet true is still returned.
        if (!canRefresh) {
            return x_2.o(true)
        }
        // The spinner is turned on before the update request. Only an emission on
        // pcareerStore.refresh turns it off again.
        swipeRefreshLayout.isRefreshing = true
        loadingState.reset()
        pcareerActionCreator.updateAllCategories()
        return x_2.o(true)
    }

    override fun onResume() {
        super.onResume()
        eopUserTracker.track(EopEvent.PAGE_VIEW, "m3comapp_14_0", "top")
    }

    override fun createItemFragment(category: Category): ItemFragment {
        val bundle = Bundle()
        bundle.putSerializable("category", category)
        bundle.putSerializable("m3ItemClass", JobPosition::class.java)
        bundle.putString("eopPageName", "m3comapp_14_0")
        // The site is always absent here, so each item list gets an absent Optional.
        bundle.putSerializable("advertisementDisplaySite", getAdvertisementDisplaySite())
        val fragment = ItemListFragment<JobPosition>()
        fragment.v0(bundle)
        return fragment
    }

    override fun onItemClick(position: Int, category: Category, item: CategoryItem) {
        // A non-JobPosition item throws ClassCastException here, before anything is tracked or
        // launched.
        item as JobPosition
        eopUserTracker.track(EopEvent.TAP, "m3comapp_14_0", "item")
        persistCookieManager.persistCookies()
        // The URL is read from category.items at the clicked position, not from the item argument,
        // so position must index that list.
        startActivityForResult(
            IntentFactory.create(g(), WebActivity_::class.java, "themeResId", R.style.AppTheme_Career)
                .putExtra("url", category.items[position].url),
            -1
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each collector is started against viewLifecycleOwner: categories feed
        // CategoryListCollector, and the refresh flow feeds RefreshStopCollector.
        d_2.g(viewLifecycleOwner).h {
            pcareerStore.categories.collect(CategoryListCollector(this@PcareerServiceFragment))
        }
        d_2.g(viewLifecycleOwner).h {
            pcareerStore.refresh.collect(RefreshStopCollector(this@PcareerServiceFragment))
        }
    }
}
