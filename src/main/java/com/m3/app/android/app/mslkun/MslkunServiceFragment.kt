/*
 * Hosts one MslkunListFragment per MslkunMessage category and drives their refresh. The pager
 * opens on category id 2, else id 3, else the first. refresh() shows the swipe spinner, clears
 * refreshState and asks the action creator to update all categories. Updates return through the
 * store's flows while the view is started: each categoriesState clears categoryCache and goes to
 * categoryManager.d, and each reloadRequests emission hides the spinner. Child list fragments call
 * back into refresh(), and the launching intent can force one.
 */
package com.m3.app.android.app.mslkun

import af.EopAnalytics
import af.EopUserTracker
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.common.base.Optional
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.android.domain.mslkun.MslkunActionCreator
import com.m3.app.android.domain.mslkun.MslkunMessage
import com.m3.app.android.domain.mslkun.MslkunStore
import dd.ServiceFragmentBase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import pi.indexOfCategoryId
import qc.CategoryFragment
import rd.CategoryHolder
import ui.AutoDisposeUtil

open class MslkunServiceFragment : ServiceFragmentBase<MslkunMessage>() {

    override val contentType: Class<MslkunMessage>
        get() = MslkunMessage::class.java
    
    /**
     * No display site is used here; both this and the secondary one are absent.
     */
    override fun primaryDisplaySite(): Optional<CustomizeArea.DisplaySite> = Optional.absent()

    override fun secondaryDisplaySite(): Optional<CustomizeArea.DisplaySite> = Optional.absent()

    /**
     * indexOfCategoryId gives -1 when missing. With ids [1,3,2] the result is 2 (id 2). With [1,3]
     * it is 1 (id 3). With [1] it is 0.
     */
    override fun initialCategoryIndex(): Int {
        return indexOfCategoryId(categories, 2).takeIf { it != -1 }
            ?: indexOfCategoryId(categories, 3).takeIf { it != -1 }
            ?: 0
    }

    @Inject
    lateinit var eopUserTracker: EopUserTracker

    @Inject
    lateinit var eopAnalytics: EopAnalytics

    @Inject
    lateinit var categoryHolder: CategoryHolder

    @Inject
    lateinit var mslkunStore: MslkunStore

    override fun onCategorySelected(category: Category<MslkunMessage>, isFirst: Boolean) {
        // Only the first selection of a category is tracked; its id fills the %d in the label.
        if (isFirst) {
            eopUserTracker.track(EopEvent.TAP, "m3comapp_22_1", "controller_mslkun_%d", category.id)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection runs only while the view lifecycle is at least STARTED and ends with the
        // view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            mslkunStore.categoriesState.collect { state ->
                categoryCache.clear()
                categoryManager.d(plugin.categoryItemClass, state)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            mslkunStore.reloadRequests.collect {
                // Any reload emission ends the spinner that refresh() turned on.
                swipeRefreshLayout?.isRefreshing = false
            }
        }
    }

    @Inject
    lateinit var mslkunActionCreator: MslkunActionCreator

    override fun refresh(): Single<Boolean> {
        // Before the view is ready, it reports true without touching views or starting an update.
        if(!isViewReady) return Single.just(true)
        swipeRefreshLayout.isRefreshing = true
        refreshState.clear()
        // Fire-and-forget: the Single emits true at once, and the end of the update is seen only
        // through reloadRequests.
        mslkunActionCreator.updateAllCategories()
        return Single.just(true)
    }

    override fun onPageShown() {
        super.onPageShown()
        // Falls back to 0 when the pager has no current category.
        eopUserTracker.track(EopEvent.PAGE_VIEW, "m3comapp_22_1", "mslkun_%d_top",
                pagerAdapter.currentCategory()?.id ?: 0)
    }

    override fun c0() {
        super.c0()

        //Intentで要求された場合だけ強制的に更新する
        val needRefresh = activity
                ?.intent
                ?.getBooleanExtra("mslkunRefresh", false) ?: false

        // Refresh is forced only when the intent carries "mslkunRefresh" true; a missing activity
        // or intent counts as false.
        if (needRefresh) {
            refresh()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDisposeUtil.disposeOnDestroy(this))
                    .subscribe({ }, { it.printStackTrace() })
        }
    }

    override fun createCategoryFragment(category: Category<MslkunMessage>): CategoryFragment {
        // Each child's refreshRequests call refresh() on the main thread, disposed with this
        // service fragment rather than with the child.
        return MslkunListFragment_.builder().category(category).build()
            .apply {
                refreshRequests
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDisposeUtil.disposeOnDestroy(this@MslkunServiceFragment))
                    .subscribe { refresh() }
            }
    }

    fun startMslkunActivity(category: Category<MslkunMessage>, messages: List<MslkunMessage>, position: Int) {
        val activity = this.activity
        // Starts the activity with a copy of the category holding the given messages as items,
        // plus the start index under "initialPosition".
        MslkunActivity_.intent(activity)
            .category(category.toBuilder().setItems(messages).build())
            .extra("initialPosition", position)
            .start()
    }
}
