/*
 * Keeps the state of the article top screen. Store flows are combined with local MutableStateFlows
 * (selected category, refresh and loading flags, saved list positions) into one uiState. That
 * uiState is started eagerly, so it stays current even before the screen collects it. Most user
 * actions go to small function objects that get this view model and work on its internal fields.
 * The init block listens to store events to clear the refresh and loading flags and to report
 * errors, and each resume sends a page view to two loggers.
 */
package com.m3.app.android.feature.elravel.top

import app.analytics3.AnalyticsLogger
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.elravel.ElraVelActionCreator
import com.m3.app.android.domain.elravel.ElraVelStore
import com.m3.app.android.domain.elravel.model.ElraVelCategoryId
import com.m3.app.android.domain.elravel.model.ElraVelListItem
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.combineSevenFlows
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ElraVelEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import app.tracking.keys.TrackingKey

class ElraVelTopViewModel(
    internal val analyticsLogger: AnalyticsLogger,
    internal val elraVelEopLogger: ElraVelEopLogger,
    internal val elraVelStore: ElraVelStore,
    internal val elraVelActionCreator: ElraVelActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    internal val customizeAreaActionCreator: CustomizeAreaActionCreator,
    internal val customizeAreaEventLogger: CustomizeAreaLogger,
    contentsStore: ContentsStore,
    internal val contentsActionCreator: ContentsActionCreator,
) : ViewModel(),
    DefaultLifecycleObserver {

    /**
     * null means no category has been chosen yet; category-switch events from the contents store
     * set it to an Other category.
     */
    internal val selectedCategory: MutableStateFlow<ElraVelCategoryId?> =
        MutableStateFlow(null)
    internal val isRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    internal val isLoadingVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** Effects not yet handled by the screen, oldest first. */
    internal val mutableItems = MutableStateFlow<List<ElraVelTopEffect>>(emptyList())
    /**
     * Read-only view of the pending effects for the screen; changes go through mutableItems, for
     * example in removeItem.
     */
    val items = mutableItems.asStateFlow()

    /** The saved (index, offset) of each category's list. */
    internal val listPosition = MutableStateFlow<Map<ElraVelCategoryId, Pair<Int, Int>>>(emptyMap())

    /**
     * Seven sources feed ElraVelTopUiStateTransform, which builds each new ElraVelTopUiState. The
     * first source is a fresh flow that collects the store's categories through
     * ElraVelTopMapCollector, which emits into it. Starting with SharingStarted.Eagerly in
     * viewModelScope means the value begins as the default ElraVelTopUiState() and is updated even
     * with no collector.
     */
    val uiState = combineSevenFlows(
        // ElraVelCategoryIdZero以外のカテゴリのみを流す
        elraVelStore.categories.let { categories ->
            kotlinx.coroutines.flow.flow { categories.collect(ElraVelTopMapCollector(this)) }
        },
        selectedCategory,
        isRefreshing,
        isLoadingVisible,
        listPosition,
        customizeAreaStore.observeInHouseBanner(
            InHouseBannerDisplaySite.ElraVelTop,
            viewModelScope,
        ),
        customizeAreaStore.observeCustomizeArea(
            CustomizeAreaDisplaySite.Nonprofit,
            viewModelScope,
        ),
        ElraVelTopUiStateTransform(),
    ).stateIn(viewModelScope, SharingStarted.Eagerly, ElraVelTopUiState())

    init {
        // Only switch events for the MEDICAL_AI service are handled here; the target is wrapped as
        // ElraVelCategoryId.Other and reaches uiState through selectedCategory.
        collectSwitchCategoryEvent(contentsStore, M3Service.MEDICAL_AI) { target ->
            selectedCategory.value = ElraVelCategoryId.Other(target)
        }

        // Any page event ends the pull-to-refresh indicator and the additional loading.
        elraVelStore.pageEvents.onEach {
            isRefreshing.value = false
            hideLoading()
        }.launchIn(viewModelScope)

        // A failed list load is shown as an error.
        elraVelStore.categoryEvents.onEach { error ->
            isRefreshing.value = false
            // isRefreshing is cleared first, so a failed pull-to-refresh does not leave the
            // indicator spinning while the error is shown.
            showError(error)
        }.launchIn(viewModelScope)

        // Mirrors the contents store's loading flag into isLoadingVisible, which is one of the
        // uiState sources.
        contentsStore.loading.onEach { isLoading ->
            isLoadingVisible.value = isLoading
        }.launchIn(viewModelScope)
    }

    /**
     * Removes every effect with the same label; the compareAndSet retry loop keeps a concurrent
     * update from being overwritten, and an unknown effect leaves the list unchanged.
     */
    fun removeItem(event: ElraVelTopEffect) {
        // For example, old holds A, B and C, where C has A's label, and event A is removed: filter
        // gives just B. If another update changed the value in between, compareAndSet fails and
        // the loop reads the list again.
        while (true) {
            val old = mutableItems.value
            val filter = old.filter {
                it.label != event.label
            }
            if (mutableItems.compareAndSet(old, filter)) return
        }
    }

    /**
     * Each handler builds a new function object for every call and passes this view model, so the
     * handler can use the internal fields and loggers. Nothing is kept between calls.
     */
    fun onAppearInHouseBanner(inHouseBanner: InHouseBanner) =
        InHouseBannerViewFunction(this)(inHouseBanner)

    fun onClickInHouseBanner(inHouseBanner: InHouseBanner) =
        InHouseBannerTapFunction(this)(inHouseBanner)

    fun onAppearCustomizeArea(customizeArea: CustomizeArea) =
        CustomizeAreaViewFunction(this)(customizeArea)

    fun onClickCustomizeArea(customizeArea: CustomizeArea) =
        CustomizeAreaTapFunction(this)(customizeArea)

    fun onClickCategoryControllerItem(categoryId: ElraVelCategoryId) =
        CategoryTapFunction(this)(categoryId)

    fun onClickListItem(item: ElraVelListItem) =
        ElraVelItemClickFunction(this)(item)

    fun onPullToRefresh() {
        // Set before the retry so the indicator shows at once; the next page or category event
        // from the store clears it.
        isRefreshing.value = true
        RetryFunction(this)()
    }

    fun onScrollList(scrollIndex: Int, scrollOffset: Int) =
        ListPositionUpdate(this)(scrollIndex, scrollOffset)

    fun onAppearLastItem() =
        CategoryLoadFunction(this)()

    fun onClickErrorAction() =
        ErrorRetryFunction(this)()

    /**
     * Runs on every resume, so a page view is logged again each time the screen comes back to the
     * foreground. It runs only once this view model has been added as an observer to a lifecycle.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        elraVelEopLogger.sendSimple(
            EopService.ElraVel,
            EopAction.PageView,
            TrackingKey.ElraVelTop,
            ARTICLE_TOP_SCREEN_NAME,
        )

        analyticsLogger.logEvent(
            hashMapOf(
                "screen" to ARTICLE_TOP_SCREEN_NAME,
                "event" to "view",
            ),
        )
    }

    companion object {
        /**
         * The same screen name is sent to both the EOP logger and the analytics logger on resume.
         */
        const val ARTICLE_TOP_SCREEN_NAME = "elravel_top"
    }
}
