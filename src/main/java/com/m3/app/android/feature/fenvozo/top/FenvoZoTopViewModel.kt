package com.m3.app.android.feature.fenvozo.top

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.view.CategoryControllerItem
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.fenvozo.FenvoZoActionCreator
import com.m3.app.android.domain.fenvozo.FenvoZoStore
import com.m3.app.android.domain.fenvozo.model.FenvoZoCategoryId
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.FenvoZoTracker
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Screen state holder for the DI station top page, also registered as a lifecycle observer so a
 * page view is logged on each resume. The handlers of its taps stand in OnCategoryClicked.kt,
 * OnMedicineClicked.kt, OnSearchClicked.kt, OnPointsUpdated.kt and OnClickErrorAction.kt.
 */
class FenvoZoTopViewModel(
    internal val eopLogger: FenvoZoTracker,
    fenvoZoStore: FenvoZoStore,
    internal val fenvoZoActionCreator: FenvoZoActionCreator,
    contentsStore: ContentsStore,
    internal val contentsActionCreator: ContentsActionCreator,
) : ViewModel(), DefaultLifecycleObserver {
    internal val selectedItemId = MutableStateFlow<FenvoZoCategoryId?>(null)

    private val isLoading = MutableStateFlow(false)
    /**
     * The list position (index, offset) kept per category, looked up by the selected id; filled by
     * onPointsUpdated as the list is scrolled.
     */
    internal val pointsByItem = MutableStateFlow<Map<FenvoZoCategoryId, Pair<Int, Int>>>(emptyMap())

    /**
     * Recomputed whenever categories, selection, loading or positions change; collection stops five
     * seconds after the last subscriber leaves, so a rotation keeps it alive.
     */
    val uiState: StateFlow<FenvoZoTopUiState> = combine(
        fenvoZoStore.categories,
        selectedItemId,
        isLoading,
        pointsByItem
    ) { categories, selected, loading, counts ->
        // 未選択の場合は先頭のカテゴリを選択中とする
        @Suppress("NAME_SHADOWING")
        val selected = selected ?: categories.firstOrNull()?.id
        // With no categories this is null, giving an empty name, an empty list and null max and
        // position.
        val category = categories.find { it.id == selected }
        FenvoZoTopUiState(
            categoryControllerItems = categories.map {
                CategoryControllerItem(
                    id = it.id,
                    title = it.shortName,
                    isSelected = it.id == selected
                )
            },
            categoryTitle = category?.name ?: "",
            isRefreshing = loading,
            maxActionPoint = category?.maxActionPoint,
            listItems = category?.items ?: emptyList(),
            listPosition = counts[selected],
            selectedCategoryId = selected,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), FenvoZoTopUiState())

    /**
     * Pending one-shot events; each stays until removeItem drops it, so the screen must call
     * removeItem after handling one.
     */
    internal val listItems = MutableStateFlow(listOf<TopEvent>())
    val events: StateFlow<List<TopEvent>> = listItems.asStateFlow()

    init {
        // Switching to this service's tab selects the category it names.
        collectSwitchCategoryEvent(contentsStore, M3Service.DI_STATION) { categoryId ->
            // Ids are equal by their numeric value, so the raw id selects the category it names.
            selectedItemId.value = FenvoZoCategoryId.Unknown(categoryId)
        }

        // エラー発生時はエラー表示イベントを追加
        fenvoZoStore.errorEvents.onEach { exception ->
            listItems.update { it + TopEvent.ShowError(exception) }
        }.launchIn(viewModelScope)
        // Pull-to-refresh state mirrors the contents store's loading flag rather than any request
        // made here.
        contentsStore.loading.onEach { isLoading.value = it }.launchIn(viewModelScope)
    }

    /**
     * Removes by id, so every event with the same id goes at once.
     */
    fun removeItem(event: TopEvent) {
        listItems.update {
            it.filterNot { item -> item.id == event.id }
        }
    }

    fun onClickCategoryControllerItem(categoryId: FenvoZoCategoryId) = onCategoryClicked(this, categoryId)

    fun onClickSearch() = onSearchClicked(this)

    fun onClickListItem(medicine: FenvoZoMedicine) = onMedicineClicked(this, medicine)

    fun onPullToRefresh() {
        contentsActionCreator.updateAllServices()
    }

    fun onScrollList(index: Int, offset: Int) = onPointsUpdated(this, index, offset)

    /**
     * Sent on every resume, not just the first, so returning to the screen logs another page view.
     */
    override fun onResume(owner: LifecycleOwner) {
        eopLogger.sendSimple(EopService.FenvoZo, EopAction.PageView, TrackingKey.FenvoZoTop, "fenvozo_top")
    }
}
