package com.m3.app.android.feature.elravel.top

import analytics.AnalyticsLogger
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.elravel.ElraVelActionCreator
import com.m3.app.android.domain.elravel.ElraVelStore
import com.m3.app.android.domain.elravel.model.ElraVelCategoryId
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.combineSevenFlows
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.ElraVelEopLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import app.tracking.keys.TrackingKey

class ElraVelTopViewModel(
    private val analyticsLogger: AnalyticsLogger,
    private val elraVelEopLogger: ElraVelEopLogger,
    private val elraVelStore: ElraVelStore,
    private val elraVelActionCreator: ElraVelActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
) : ViewModel(),
    DefaultLifecycleObserver {

    private val selectedCategory: MutableStateFlow<ElraVelCategoryId?> =
        MutableStateFlow(null)
    private val isRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val isLoadingVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val mutableItems = MutableStateFlow<List<ElraVelTopEvent>>(emptyList())
    val items = mutableItems.asStateFlow()
    private val listPosition = MutableStateFlow<Pair<Int, Int>?>(null)

    /**
     * All seven sources feed one state; it is started eagerly so uiState holds a value (the empty
     * default) before any collector subscribes.
     */
    val uiState = combineSevenFlows(
        elraVelStore.categories.map { it },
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
    ) { categoriesForTopControl,
        selectedCategory,
        isRefreshing,
        isLoadingVisible,
        listPosition,
        inHouseBanner,
        customizeArea,
        ->

        ElraVelTopUiState(
            categoryControllerItems = categoriesForTopControl.items,
            categoryTitle = categoriesForTopControl.selectedCategoryTitle,
            selectedCategoryId = selectedCategory,
            isRefreshing = isRefreshing,
            isLoadingVisible = isLoadingVisible,
            listPosition = listPosition,
            listItems = buildList {
                // 一番上にスペースをいれる
                add(ElraVelTopListItem.ListTopSpacer)

                // ヘッダー部分を表示する
                add(ElraVelTopListItem.Header)
                // Second spacer separates the header from whatever optional content follows.
                add(ElraVelTopListItem.ListTopSpacer)

                // A null banner and a banner with no groups are treated alike: neither adds a row
                // or its trailing spacer.
                if (!inHouseBanner?.groups.isNullOrEmpty()) {
                    add(
                        ElraVelTopListItem.InHouseBanner(
                            inHouseBanner = inHouseBanner,
                        ),
                    )
                    add(ElraVelTopListItem.ListTopSpacer)
                }

                // The customize area gets its own leading spacer only when no banner was added, so
                // exactly one spacer separates it from the header section either way.
                if (!customizeArea?.groups.isNullOrEmpty()) {
                    if (inHouseBanner?.groups.isNullOrEmpty()) {
                        add(ElraVelTopListItem.ListTopSpacer)
                    }
                    add(ElraVelTopListItem.CustomizeArea(customizeArea))
                }
            },
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ElraVelTopUiState())

    init {
        // Only switch-category events for the MEDICAL_AI service change the selection here.
        collectSwitchCategoryEvent(contentsStore, M3Service.MEDICAL_AI) { target ->
            selectedCategory.value = target.elraVelCategoryId
        }

        // Any page event ends the pull-to-refresh indicator, whatever the event carries.
        elraVelStore.pageEvents.onEach {
            isRefreshing.value = false
        }.launchIn(viewModelScope)

        // Both this and the switch-category event write the same selection; the most recent
        // emission wins.
        elraVelStore.categoryEvents.onEach { category ->
            selectedCategory.value = category
        }.launchIn(viewModelScope)

        // The loading indicator mirrors the shared contents store, so loading started elsewhere
        // also shows here.
        contentsStore.loading.onEach { isLoading ->
            isLoadingVisible.value = isLoading
        }.launchIn(viewModelScope)
    }

    /**
     * Removes every event whose id matches; the compareAndSet retry loop keeps a concurrent update
     * from being overwritten, and an unknown id leaves the list unchanged.
     */
    fun removeGotItem(event: ElraVelTopEvent) {
        while (true) {
            val old = mutableItems.value
            val filter = old.filter {
                it.id != event.id
            }
            if (mutableItems.compareAndSet(old, filter)) return
        }
    }

    /**
     * Each resume logs one page view to both the EOP logger and analytics under the same screen
     * name, so returning to the screen counts again.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        EopLogger.sendSimple(
            logger = elraVelEopLogger,
            service = EopService.ElraVel,
            action = EopAction.PageView,
            referDocKey = TrackingKey.ElraVelTop,
            identifier = ARTICLE_TOP_SCREEN_NAME,
        )

        analyticsLogger.send(
            hashMapOf(
                "screen" to ARTICLE_TOP_SCREEN_NAME,
                "event" to "view",
            ),
        )
    }

    companion object {
        /**
         * Shared identifier for the EOP page view and the analytics "screen" field.
         */
        const val ARTICLE_TOP_SCREEN_NAME = "elravel_top"
    }
}
