package com.m3.app.android.feature.fenvozo.top

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
import com.m3.app.shared.feature.eop.sendEop
import component.CategoryControllerItem
import eopparam.EopParam.Eop44_0FromTop
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Screen state holder for the DI station top page, also registered as a lifecycle observer so a
 * page view is logged on each resume.
 */
class FenvoZoTopViewModel(
    private val fenvoZoEopLogger: FenvoZoTracker,
    fenvoZoStore: FenvoZoStore,
    private val fenvoZoActionCreator: FenvoZoActionCreator,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
) : ViewModel(), DefaultLifecycleObserver {
    private val selectedItemId = MutableStateFlow<FenvoZoCategoryId?>(null)

    private val isLoading = MutableStateFlow(false)
    /**
     * Per category point pair looked up by the selected id; nothing here fills it, so listPoint
     * stays null until an entry exists.
     */
    private val pointsByItem = MutableStateFlow<Map<FenvoZoCategoryId, Pair<Int, Int>>>(emptyMap())

    /**
     * Recomputed whenever categories, selection, loading or points change; collection stops five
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
        // point.
        val category = categories.find { it.id == selected }
        FenvoZoTopUiState(
            categoryControllerItems = categories.map {
                CategoryControllerItem(
                    itemId = it.id,
                    name = it.name,
                    isSelected = it.id == selected
                )
            },
            categoryName = category?.name ?: "",
            isRefreshing = loading,
            listItems = category?.items ?: emptyList(),
            listMax = category?.maxActionPoint,
            listPoint = counts[selected],
            selectedCategoryId = selected,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), FenvoZoTopUiState())

    /**
     * Pending one-shot events; each stays until removeItem drops it, so the screen must call
     * removeItem after handling one.
     */
    private val listItems = MutableStateFlow(listOf<FenvoZoTopEvent>())
    val events: StateFlow<List<FenvoZoTopEvent>> = listItems.asStateFlow()

    init {
        // Switching to this service's category triggers the contents resume action again.
        collectSwitchCategoryEvent(contentsStore, M3Service.DI_STATION) {
            contentsActionCreator.onResume()
        }

        // エラー発生時はエラー表示イベントを追加
        fenvoZoStore.readonlySearchEvents.onEach { exception ->
            listItems.update { it + FenvoZoTopEvent.ShowError(exception) }
        }.launchIn(viewModelScope)
        // Pull-to-refresh state mirrors the contents store's loading flag rather than any request
        // made here.
        contentsStore.loading.onEach { isLoading.value = it }.launchIn(viewModelScope)
    }

    /**
     * Removes by id, so every event with the same id goes at once.
     */
    fun removeItem(event: FenvoZoTopEvent) {
        listItems.update {
            it.filterNot { item -> item.id == event.id }
        }
    }

    fun onClickListItem(medicine: FenvoZoMedicine) {
        viewModelScope.launch {
            fenvoZoActionCreator.showMedicine(medicine)
        }
    }

    /**
     * Sent on every resume, not just the first, so returning to the screen logs another page view.
     */
    override fun onResume(owner: LifecycleOwner) {
        fenvoZoEopLogger.sendEop(EopService.FenvoZo, EopAction.PageView, Eop44_0FromTop, "fenvozo_top")
    }
}
