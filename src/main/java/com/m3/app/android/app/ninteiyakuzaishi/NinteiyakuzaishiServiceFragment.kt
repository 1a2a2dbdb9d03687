/*
 * Shows workshop listings as switchable categories on the shared category screen, fed by an
 * injected store and refreshed through an action creator. refreshData turns the swipe spinner on
 * and asks for all categories. The store's categories flow then refills the list through
 * CategoryItemsCollector, and its reload trigger turns the spinner off through
 * RefreshStopCollector. Both collectors are attached in onViewCreated within the view lifecycle's
 * scope. Taps and page views go to the tracker under a page name taken from the selected category.
 */
package com.m3.app.android.app.ninteiyakuzaishi

import android.app.Activity
import android.os.Bundle
import android.view.View
import actions.NinteiyakuzaishiActionCreator
import androidx.lifecycle.lifecycleScope
import com.google.common.base.Optional
import com.m3.app.android.R
import com.m3.app.android.WebActivity_
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.CategoryItem
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.android.domain.ninteiyakuzaishi.NinteiyakuzaishiStore
import com.m3.app.android.domain.ninteiyakuzaishi.NinteiyakuzaishiWorkshop
import javax.inject.Inject
import listing.CategoryFragment
import listing.NoReadContentsDetailPage
import tracking.EopUserTracker
import util.IntentUtils
import wj.x_2

class NinteiyakuzaishiServiceFragment : CategoryFragment<NinteiyakuzaishiWorkshop>() {

    @Inject
    internal lateinit var eopUserTracker: EopUserTracker

    @Inject
    internal lateinit var ninteiyakuzaishiStore: NinteiyakuzaishiStore

    @Inject
    internal lateinit var ninteiyakuzaishiActionCreator: NinteiyakuzaishiActionCreator

    /**
     * Only category ids 2, 3 and 4 have a page name; any other id, or no selection, gives an empty
     * name that trackPageView and trackTap then send as is.
     */
    override fun getEopPageName(): String = when (categorySelection.selectedCategory?.id) {
        2 -> "m3comapp_33_0"
        3 -> "m3comapp_33_1"
        4 -> "m3comapp_33_2"
        else -> ""
    }

    /**
     * Opening a list tracks a tap only for ids 2 to 4; closing a category that has no items opens
     * category 3 instead.
     */
    override fun onCategoryToggled(category: Category<NinteiyakuzaishiWorkshop>, showsList: Boolean) {
        if (showsList) {
            when (category.id) {
                2 -> trackTap("controller_top")
                3 -> trackTap("controller_all")
                4 -> trackTap("controller_online")
            }
        } else if (category.items.isEmpty()) {
            openCategory(3, false)
        }
    }

    override fun getNonprofitDisplaySite(): Optional<CustomizeArea.DisplaySite> =
        Optional.of(CustomizeArea.DisplaySite.Nonprofit)


    override fun getEmptyDisplaySite(): Optional<CustomizeArea.DisplaySite> =
        Optional.absent()

    override fun trackPageView() {
        super.trackPageView()
        eopUserTracker.track(EopEvent.PAGE_VIEW, eopPageName, "ninteiyakuzaishi_top")
    }

    override fun getItemClass(): Class<NinteiyakuzaishiWorkshop> =
        NinteiyakuzaishiWorkshop::class.java

    /**
     * Category id 1 is never shown; the rest keep their order.
     */
    override fun filterVisibleCategories(categories: List<Category<NinteiyakuzaishiWorkshop>>): List<Category<NinteiyakuzaishiWorkshop>> =
        categories.filter { it.id != 1 }

    /**
     * Because getEmptyDisplaySite returns absent, an absent Optional is what each list page
     * receives under advertisementDisplaySite.
     */
    override fun createItemListFragment(category: Category<NinteiyakuzaishiWorkshop>) = NoReadContentsDetailPage<NinteiyakuzaishiWorkshop>().apply {
        arguments = Bundle().apply {
            putSerializable("category", category)
            putSerializable("m3ItemClass", NinteiyakuzaishiWorkshop::class.java)
            putString("eopPageName", eopPageName)
            putSerializable(
                "advertisementDisplaySite",
                emptyDisplaySite
            )
        }
    }

    override fun onItemClicked(position: Int, category: Category<NinteiyakuzaishiWorkshop>, item: CategoryItem) {
        // The cast assumes every item in these categories is a workshop; any other item type
        // throws ClassCastException.
        val ninteiyakuzaishiItem = item as NinteiyakuzaishiWorkshop
        val activity = getActivity()

        // 内部webviewで開く
        val intent = IntentUtils.createIntent(activity, WebActivity_::class.java, "themeResId", R.style.AppTheme_Ninteiyakuzaishi)
        intent.putExtra("url", ninteiyakuzaishiItem.url)
        // A negative request code means no result comes back to this screen.
        if (activity is Activity) {
            activity.startActivityForResult(intent, -1, null)
        } else {
            activity!!.startActivity(intent, null)
        }

        // The tap name carries the item id, so item 42 is tracked as ninteiyakuzaishi_title_42.
        trackTap("ninteiyakuzaishi_title_${ninteiyakuzaishiItem.id}")
    }

    /**
     * Before the fragment is ready, this returns true and starts nothing; otherwise it returns
     * false after starting the update, and the spinner stays on until the store's reload trigger
     * fires.
     */
    override fun refreshData(): x_2<Boolean> {
        if (!isReady) {
            return x_2.o(true)
        }
        swipeRefreshLayout.isRefreshing = true
        pageState.reset()
        ninteiyakuzaishiActionCreator.updateAllCategories()
        return x_2.o(false)
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    fun trackTap(tapName: String) {
        eopUserTracker.track(EopEvent.TAP, eopPageName, tapName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // データ更新時に一覧を更新する
        viewLifecycleOwner.lifecycleScope.h {
            // Each new categories list replaces the items on screen.
            ninteiyakuzaishiStore.categories.collect(CategoryItemsCollector(this@NinteiyakuzaishiServiceFragment))
        }

        // データ更新時にリフレッシュが完了した動きにする
        viewLifecycleOwner.lifecycleScope.h {
            ninteiyakuzaishiStore.reloadTrigger.collect(
                RefreshStopCollector(this@NinteiyakuzaishiServiceFragment)
            )
        }
    }
}
