package com.m3.app.android.feature.common.compose.component.browsinghistory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.bottomnavigation.BottomNavigationActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryStore
import com.m3.app.shared.feature.eop.BrowsingHistoryEopLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class BrowsingHistoryViewModel(
    private val bottomNavigationActionCreator: BottomNavigationActionCreator,
    private val browsingHistoryEopLogger: BrowsingHistoryEopLogger,
    private val browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    browsingHistoryStore: BrowsingHistoryStore
) : ViewModel() {
    /**
     * 「すべて削除」の確認ダイアログが開いていることを表す状態。
     */
    val isLoading = MutableStateFlow(false)

    /**
     * Emits a new state when either the store items or the flag change. Upstream collection runs
     * only while collected. Until the first combined value, subscribers see the default
     * BrowsingHistoryUiState.
     */
    val uiState: StateFlow<BrowsingHistoryUiState> = browsingHistoryStore.run {
        // The second value is the isLoading flag, and it is passed on as isClearDialogOpened.
        combine(historyItems, isLoading) { items, cleared ->
            BrowsingHistoryUiState(
                browsingHistoryItems = items,
                isClearDialogOpened = cleared
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            BrowsingHistoryUiState()
        )
    }
    /**
     * Separate from the store-backed uiState. It starts empty and only changes where this flow is
     * written.
     */
    private val browsingHistoryItems = MutableStateFlow(emptyList<BrowsingHistoryItem>())
    val browsingHistoryItemsFlow: StateFlow<List<BrowsingHistoryItem>> = browsingHistoryItems.asStateFlow()
}
