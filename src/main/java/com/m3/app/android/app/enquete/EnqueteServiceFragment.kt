/*
 * Enquete tab screen that builds one list fragment per category for Enquete items, opens a tapped
 * survey in WebActivity_ and logs taps and page views. Category data comes from EnqueteStore.
 * onViewCreated collects two store flows on the view lifecycle scope: one feeds each category list
 * into the fragment, and the other stops the refresh spinner. refresh() turns the spinner on and
 * asks EnqueteActionCreator to update all categories, so the spinner stays on until the store's
 * refreshSignal emits.
 */
package com.m3.app.android.app.enquete

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.common.base.Optional
import com.m3.app.android.R
import com.m3.app.android.WebActivity_
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.CategoryItem
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.domain.enquete.Enquete
import com.m3.app.android.domain.enquete.EnqueteStore
import com.m3.app.android.domain.eop.EopEvent
import cookie.PersistCookieManager
import dagger.hilt.android.AndroidEntryPoint
import enquetedomain.EnqueteActionCreator
import enqueteui.EnqueteCategoryListFragment
import enqueteui.EnqueteServiceBaseFragment
import javax.inject.Inject
import service.CategoryListFragment
import tracking.EopUserTracker
import wj.x_2

@AndroidEntryPoint
open class EnqueteServiceFragment : EnqueteServiceBaseFragment() {

    /**
     * Page name sent with every tracking event from this screen and put into each category list
     * fragment's bundle.
     */
    override fun eopPageName(): String {
        return "m3comapp_11_0"
    }

    override fun itemClass(): Class<Enquete> {
        return Enquete::class.java
    }

    /**
     * Every category list gets Enquete as its item class, plus this screen's page name and
     * advertisement site, under the bundle keys the list fragment reads.
     */
    override fun createCategoryFragment(category: Category): CategoryListFragment {
        val bundle = Bundle().also {
            it.putSerializable("category", category)
            it.putSerializable("m3ItemClass", Enquete::class.java)
            it.putString("eopPageName", eopPageName())
            // advertisementDisplaySite() returns absent here, so this key holds an empty Optional.
            it.putSerializable("advertisementDisplaySite", advertisementDisplaySite())
        }
        val recyclerViewFragment = EnqueteCategoryListFragment<Enquete>()
        recyclerViewFragment.v0(bundle)
        return recyclerViewFragment
    }

    /**
     * Collapsing only logs a tap labelled with the category id, so id 3 gives controller_3.
     * Expanding loads page 1 only for category 1, and only while it has no items yet.
     */
    override fun onCategoryToggled(category: Category, collapsed: Boolean) {
        if (collapsed) {
            eopUserTracker.track(EopEvent.TAP, eopPageName(), "controller_${category.id}")
        } else {
            if (category.id == 1 && category.items.isEmpty()) {
                loadItems(page = 1, isNext = false)
            }
        }
    }

    override fun refresh(): x_2<Boolean> {
        return when {
            // If the screen is not ready, this reports true without turning on the spinner or
            // starting an update.
            isReady.not() -> x_2.o(true)
            else -> {
                swipeRefreshLayout.isRefreshing = true
                // The state is reset before the update request, so the new refresh starts from a
                // cleared state.
                refreshState.reset()
                enqueteActionCreator.updateAllCategories()
                x_2.o(true)
            }
        }
    }

    override fun onItemClick(index: Int, category: Category, item: CategoryItem) {
        // This smart cast throws ClassCastException if a non-Enquete item reaches this screen.
        item as Enquete
        // Only an explicit false for isSpAvailable blocks the tap. A null meta result or a null
        // flag still opens the survey.
        if (item.enqueteMetaOptional.j()?.isSpAvailable != false) {
            eopUserTracker.track(EopEvent.TAP, eopPageName(), "item")
            // Adds _f=app_tab_enquete to the entry URL, so an entry URL ending in ?id=5 becomes
            // ?id=5&_f=app_tab_enquete.
            val enqueteUrl = Uri.parse(item.entryUrl).buildUpon()
                .appendQueryParameter("_f", "app_tab_enquete")
                .build().toString()
            // This runs before the web activity is started, so the sync happens before the page is
            // requested.
            persistCookieManager.syncCookies()
            Intent(g(), WebActivity_::class.java).also {
                it.putExtra("url", enqueteUrl)
                it.putExtra("themeResId", R.style.AppTheme_Enquete)
                // Request code -1 is negative, so Android delivers no result back to this
                // fragment.
                startActivityForResult(it, -1)
            }
        }
    }

    /**
     * The customize area for this screen uses the EnqueteList display site.
     */
    override fun customizeAreaDisplaySite(): Optional<CustomizeArea.DisplaySite> {
        return Optional.f(CustomizeArea.DisplaySite.EnqueteList)
    }

    override fun advertisementDisplaySite(): Optional<CustomizeArea.DisplaySite> {
        return Optional.absent()
    }

    /**
     * Logs a page view labelled top after the superclass call.
     */
    override fun b() {
        super.b()
        eopUserTracker.track(EopEvent.PAGE_VIEW, eopPageName(), "top")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.h {
            // Each emission replaces the fragment's category data through the collector.
            enqueteStore.enqueteCategories.collect(EnqueteCategoryItemsCollector(this@EnqueteServiceFragment))
        }
        viewLifecycleOwner.lifecycleScope.h {
            // Stops the spinner that refresh() turned on.
            enqueteStore.refreshSignal.collect(EnqueteRefreshStopper(this@EnqueteServiceFragment))
        }
    }

    /**
     * These fields are injected by Hilt. Because they are lateinit, reading one before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var eopUserTracker: EopUserTracker

    @Inject
    lateinit var persistCookieManager: PersistCookieManager

    @Inject
    lateinit var enqueteStore: EnqueteStore

    @Inject
    lateinit var enqueteActionCreator: EnqueteActionCreator

}
