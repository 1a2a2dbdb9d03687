/*
 * Ixnenix tab screen that builds one list fragment per category for IxnenixContent, opens tapped
 * items through the plugin and logs taps and page views. onViewCreated collects IxnenixStore's
 * categories and refreshSignal flows with two collectors: the first refills the fragment's
 * category data and the second stops the spinner. refresh() asks IxnenixActionCreator to update
 * all categories and leaves the spinner on until that signal arrives. Tap events go through
 * trackTap, which adds this screen's page name.
 */
package com.m3.app.android.app.ixnenix

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.common.base.Optional
import com.m3.app.android.Constants
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.CategoryItem
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.domain.ixnenix.IxnenixContent
import com.m3.app.android.domain.ixnenix.IxnenixStore
import com.m3.app.android.domain.eop.EopEvent
import dagger.hilt.android.AndroidEntryPoint
import docpediadomain.IxnenixActionCreator
import docpediaui.IxnenixCategoryListFragment
import docpediaui.IxnenixServiceBaseFragment
import javax.inject.Inject
import service.CategoryListFragment
import tracking.EopUserTracker
import util.OptionalUtils
import wj.x_2

@AndroidEntryPoint
open class IxnenixServiceFragment : IxnenixServiceBaseFragment() {

    /**
     * Page name used for every tracking event here and passed to each category list fragment.
     */
    override fun eopPageName(): String {
        return "m3comapp_32_0"
    }

    override fun itemClass(): Class<IxnenixContent> {
        return IxnenixContent::class.java
    }

    /**
     * Every category list gets IxnenixContent as its item class, whatever the category.
     */
    override fun createCategoryFragment(category: Category): CategoryListFragment {
        val bundle = Bundle().also {
            it.putSerializable("category", category)
            it.putSerializable("m3ItemClass", IxnenixContent::class.java)
            it.putString("eopPageName", eopPageName())
            it.putSerializable("advertisementDisplaySite", advertisementDisplaySite())
        }
        val recyclerViewFragment = IxnenixCategoryListFragment<IxnenixContent>()
        recyclerViewFragment.v0(bundle)
        return recyclerViewFragment
    }

    /**
     * Only collapsing has an effect. It logs controller_<id> and then calls onCategoryCollapsed.
     * Expanding does nothing here, unlike the enquete screen, which loads the first page.
     */
    override fun onCategoryToggled(category: Category, collapsed: Boolean) {
        if (collapsed) {
            trackTap("controller_${category.id}")
            onCategoryCollapsed()
        }
    }

    /**
     * When not ready, this reports true without starting a refresh. Otherwise the spinner stays on
     * until IxnenixRefreshStopper sees refreshSignal.
     */
    override fun refresh(): x_2<Boolean> {
        return when {
            isReady.not() -> x_2.o(true)
            else -> {
                swipeRefreshLayout.isRefreshing = true
                // The state is cleared before the update request goes out.
                refreshState.reset()
                ixnenixActionCreator.updateAllCategories()
                x_2.o(true)
            }
        }
    }

    override fun onItemClick(index: Int, category: Category, item: CategoryItem) {
        // Throws ClassCastException if a non-IxnenixContent item reaches this screen.
        item as IxnenixContent
        plugin.openItem(g(), item)
        // The tap label depends on which Ixnenix host the item URL belongs to
        val categoryString = when {
            // This host is checked before the IXNENIX host, so a URL that contains both values
            // gets the lifestyle label.
            item.url.contains(Constants.UniversalLink.Host.DOCPEDIALIFE.value) -> "ixnenix_lifestyle"
            item.url.contains(Constants.UniversalLink.Host.IXNENIX.value) -> "ixnenix"
            else -> "ixnenix_unknown"
        }
        // For example, id 42 on the lifestyle host gives "ixnenix_lifestyle_title_42".
        trackTap("${categoryString}_title_${item.id}")
    }

    override fun customizeAreaDisplaySite(): Optional<CustomizeArea.DisplaySite> {
        // The customize area for this screen uses the Nonprofit display site.
        return OptionalUtils.optionalOf(CustomizeArea.DisplaySite.Nonprofit)
    }

    override fun advertisementDisplaySite(): Optional<CustomizeArea.DisplaySite> {
        // createCategoryFragment puts this site into every category list's bundle.
        return OptionalUtils.optionalOf(CustomizeArea.DisplaySite.Ixnenix01)
    }

    override fun b() {
        // Logs a page view labelled ixnenix_top after the superclass call.
        super.b()
        eopUserTracker.track(EopEvent.PAGE_VIEW, eopPageName(), "ixnenix_top")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.h {
            // Each emitted list replaces the fragment's category data through the collector.
            ixnenixStore.categories.collect(IxnenixCategoryItemsCollector(this@IxnenixServiceFragment))
        }
        viewLifecycleOwner.lifecycleScope.h {
            // Stops the spinner that refresh() switched on.
            ixnenixStore.refreshSignal.collect(IxnenixRefreshStopper(this@IxnenixServiceFragment))
        }
    }

    /**
     * Sends a TAP event with this page name and spreads any extra params into track. For example,
     * trackTap("x", 5) passes 5 as the single extra argument.
     */
    fun trackTap(action: String, vararg params: Any?) {
        eopUserTracker.track(EopEvent.TAP, eopPageName(), action, *params)
    }

    /**
     * Injected by Hilt. Because these fields are lateinit, using one before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var eopUserTracker: EopUserTracker

    @Inject
    lateinit var ixnenixStore: IxnenixStore

    @Inject
    lateinit var ixnenixActionCreator: IxnenixActionCreator

}
