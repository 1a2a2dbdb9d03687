/*
 * Builds the history category's screen state from the lounge store's category list and a URL held
 * locally. A collector started in init copies that URL from the store's history state, and init
 * also asks the action creator to load the history item. Until a non-null URL arrives, url stays
 * null and isLoading stays true.
 */
package com.m3.app.android.feature.lounge.top.history

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.lounge.LoungeActionCreator
import com.m3.app.android.domain.lounge.LoungeStore
import kotlinx.coroutines.launch
import com.m3.app.android.domain.lounge.model.LoungeCategoryId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/**
 * 履歴カテゴリー画面 ViewModel
 *
 * @param loungeStore [LoungeStore]
 */
class HistoryCategoryViewModel(
    private val loungeActionCreator: LoungeActionCreator,
    loungeStore: LoungeStore,
) : ViewModel() {
    /**
     * The last URL seen from historyState; it is null before the first item arrives and whenever
     * the item itself is null.
     */
    private val currentUrl = MutableStateFlow<Uri?>(null)

    /**
     * 画面状態 [StateFlow]
     */
    val uiState = combine(
        loungeStore.categoryStates,
        currentUrl,
    ) { categories, currentUrl ->
        val category = categories.find { it.id == LoungeCategoryId.History }
        // Falls back to an empty string when no category has the History id.
        val headerTitle = category?.name.orEmpty()
        // isLoading just mirrors whether url is null, so an item that arrives with a URL turns
        // loading off at once.
        HistoryCategoryUiState(
            headerTitle = headerTitle,
            url = currentUrl,
            isLoading = currentUrl == null,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = HistoryCategoryUiState(),
    )

    private val events = MutableStateFlow<List<Any>>(emptyList())

    /**
     * The collector runs in viewModelScope for the whole life of the view model, so it keeps
     * currentUrl up to date even while no screen collects uiState.
     */
    init {
        // 履歴カテゴリーの URL を画面状態へ反映する
        loungeStore.historyState
            .onEach { historyItem -> currentUrl.value = historyItem?.url }
            .launchIn(viewModelScope)
        // The page address is fetched when the category is shown; until it arrives it shows loading.
        viewModelScope.launch { loungeActionCreator.loadHistoryCategoryItem() }
    }
}
