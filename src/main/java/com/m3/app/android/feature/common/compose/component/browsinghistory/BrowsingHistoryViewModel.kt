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
import kotlinx.coroutines.flow.update

class BrowsingHistoryViewModel(
    internal val bottomNavigationActionCreator: BottomNavigationActionCreator,
    internal val eopLogger: BrowsingHistoryEopLogger,
    internal val browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    browsingHistoryStore: BrowsingHistoryStore
) : ViewModel() {
    /**
     * 「すべて削除」の確認ダイアログが開いていることを表す状態。
     */
    internal val _shouldShowDialog = MutableStateFlow(false)

    /**
     * Emits a new state when either the store items or the flag change. Upstream collection runs
     * only while collected. Until the first combined value, subscribers see the default
     * BrowsingHistoryUiState.
     */
    val uiState: StateFlow<BrowsingHistoryUiState> = browsingHistoryStore.run {
        // The second value is the dialog flag, and it is passed on as isConfirmDialogOpen.
        combine(historyItems, _shouldShowDialog) { items, isDialogOpen ->
            BrowsingHistoryUiState(
                histories = items,
                isConfirmDialogOpen = isDialogOpen
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            BrowsingHistoryUiState()
        )
    }
    /**
     * Separate from the store-backed uiState: the events queued for the screen (a close after a
     * history is opened). It starts empty; the screen handles the first and drops it.
     */
    internal val _events = MutableStateFlow(emptyList<BrowsingHistoryAction>())
    val events: StateFlow<List<BrowsingHistoryAction>> = _events.asStateFlow()

    /** Drops a handled event from the queue. */
    fun consumeEvent(event: BrowsingHistoryAction) {
        _events.update { items -> items.filter { it.description != event.description } }
    }

    /** The clear control: asks for confirmation first. */
    fun onClickClear() = showClearDialog()

    /** Confirmed: hides the dialog and clears the histories. */
    fun onClickClearOk() = clearHistories()

    fun onClickClearCancel() = dismissClearDialog()
}
