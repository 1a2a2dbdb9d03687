/*
 * Shows ChikenContent items in category tabs on top of ServiceFragment, supplying the item class,
 * page name, ad sites and per-category fragments the base class asks for, and sending taps and
 * page views to eopUserTracker. Data moves in one direction: refreshAllData asks
 * chikenActionCreator to refresh, and chikenStore then emits categories and a refresh-completed
 * signal. The collectors started in onViewCreated use those to rebuild the tabs and stop the
 * refresh indicator. The three lateinit fields must be assigned before onViewCreated, a click or a
 * refresh touches them, or access throws.
 */
package com.m3.app.android.app.chiken

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import category.CategoryFragment
import com.google.common.base.Optional
import com.m3.app.android.WebActivity_
import com.m3.app.android.domain.chiken.ChikenActionCreator
import com.m3.app.android.domain.chiken.ChikenContent
import com.m3.app.android.domain.chiken.ChikenStore
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.android.plugin.ChikenPlugin
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.collect
import service.ServiceCategoryFragment
import service.ServiceFragment
import tracking.EopUserTracker
import ui.AutoDisposeUtil
import util.optionalOf

open class ChikenServiceFragment() : ServiceFragment<ChikenContent>() {
    
    companion object {
        
        @JvmField
        val DEFAULT_INDEX: Int = 0
    }
    
    lateinit var eopUserTracker: EopUserTracker
    
    lateinit var chikenStore: ChikenStore
    
    lateinit var chikenActionCreator: ChikenActionCreator
    
    override fun getM3ItemClass(): Class<ChikenContent> {
        return ChikenContent::class.java
    }
    
    override fun getEopPageName(): String {
        return "m3comapp_26_0"
    }
    
    /**
     * Drops every category whose id is 1 and keeps the rest in order; ids [1, 2, 3] give [2, 3],
     * and an empty list gives an empty list.
     */
    override fun replaceCategories(categories: List<Category>): List<Category> {
        val result: MutableList<Category> = ArrayList()
        for (category: Category in categories) if (category.id != 1) result.add(category)
        
        return result
    }
    
    override fun getAdvertisementDisplaySite(): Optional<CustomizeArea.DisplaySite> {
        return optionalOf(CustomizeArea.DisplaySite.Chiken01)
    }
    
    override fun getSubAdvertisementDisplaySite(): Optional<CustomizeArea.DisplaySite> {
        return Optional.absent()
    }
    
    /**
     * Each call creates a new ServiceCategoryFragment whose arguments carry this category plus the
     * same item class, page name and ad site this fragment uses.
     */
    override fun getCategoryFragment(category: Category): CategoryFragment {
        val bundle: Bundle = Bundle()
        bundle.putSerializable("category", category)
        bundle.putSerializable("m3ItemClass", ChikenContent::class.java)
        bundle.putString("eopPageName", "m3comapp_26_0")
        bundle.putSerializable("advertisementDisplaySite", advertisementDisplaySite)
        val categoryFragment: ServiceCategoryFragment<ChikenContent> = ServiceCategoryFragment<ChikenContent>()
        categoryFragment.arguments = bundle
        return categoryFragment
    }
    
    override fun onContentClicked(position: Int, category: Category, clickedItem: ChikenContent) {
        plugin.openContent(activity, clickedItem)
        // The title pattern depends on isStudyDrugs; the same title and id go to a TAP on the list
        // page and a PAGE_VIEW on the detail page.
        val title: String = if (clickedItem.isStudyDrugs) "chiken_title_tk_%d" else "chiken_title_enquete_%d"
        eopUserTracker.track(EopEvent.TAP, "m3comapp_26_0", title, clickedItem.id)
        eopUserTracker.track(EopEvent.PAGE_VIEW, "m3comapp_26_1", title, clickedItem.id)
    }
    
    override fun onCategoryTabClicked(category: Category, selected: Boolean) {
        // Only selecting a tab is tracked; deselection sends nothing.
        if (selected) eopUserTracker.track(EopEvent.TAP, "m3comapp_26_0", "controller_%d", category.id)
    }
    
    /**
     * Without focus nothing is refreshed and success is reported. Otherwise it shows the
     * indicator, resets refreshState and starts the refresh, then returns true at once without
     * waiting; the refreshCompleted collector hides the indicator later.
     */
    override fun refreshAllData(): Single<Boolean> {
        return if (!isFocus) {
            Single.just(true)
        } else {
            onLoadView?.setRefreshing(true)
            refreshState.reset()
            chikenActionCreator.refresh()
            Single.just(true)
        }
    }
    
    override fun onOpenFragment() {
        super.onOpenFragment()
        eopUserTracker.track(EopEvent.PAGE_VIEW, "m3comapp_26_0", "chiken_top")
    }
    
    override fun onResume() {
        super.onResume()
        val transitedFrom = requireActivity().intent.getSerializableExtra("transitedFrom")
        // Coming back from WebActivity_ reloads the data.
        if ((transitedFrom as? Class<*>) == WebActivity_::class.java) {
            // Errors are dropped by the empty handler, and the subscription is disposed when the
            // fragment is destroyed.
            refreshAllData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDisposeUtil.disposeOnDestroy(this))
                .subscribe({ }, { })
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // launchWhenStarted pauses collection below STARTED and cancels it when the view is
        // destroyed, so the adapter is only touched while a view exists.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            chikenStore.categories.collect { categories ->
                // Rebuilds the category pages and hands the chiken items to the plugin.
                categoryFragments.clear()
                fragmentStateAdapter.setCategories(plugin.categoryItemClass, categories)
                // The cast happens only when the plugin's item class is ChikenContent; items of
                // all categories are flattened into one list in category order.
                if (ChikenContent::class.java == plugin.categoryItemClass) {
                    val chikenPlugin = plugin as ChikenPlugin
                    chikenPlugin.setContent(ArrayList(categories.flatMap { it.items }))
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            chikenStore.refreshCompleted.collect {
                // Turns off the indicator that refreshAllData turned on.
                onLoadView?.setRefreshing(false)
            }
        }
    }
}
