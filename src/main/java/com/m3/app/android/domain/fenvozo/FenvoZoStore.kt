/*
 * Holds the in-memory state for this feature as StateFlows and sends one-shot events through
 * SharedFlows, all driven by what the dispatcher emits. At construction it starts three
 * GlobalScope coroutines. The first seeds the categories from the repository cache. The second
 * routes each FenvoZoAction through handleAction. The third, on logout completion, clears the
 * repository cache and resets every state flow. Category updates and the logout handler are the
 * only paths that touch the repository after the initial cache read.
 */
package com.m3.app.android.domain.fenvozo

import app.fenvozo.summary.FenvoZoBrowsingHistory
import app.fenvozo.summary.FenvoZoMajorTherapeuticClassification
import app.fenvozo.summary.FenvoZoSearchHistory
import app.fenvozo.summary.FenvoZoSearchResult
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.fenvozo.model.FenvoZoCategory
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The dispatcher is used only during init to set up the observers and is not kept; the repository
 * is kept for the category-cache calls.
 */
class FenvoZoStore(
    dispatcher: Dispatcher,
    private val repository: FenvoZoRepository
) {
    /**
     * Stays empty until the cache read or a SetCategories action fills it.
     */
    private val _categories = MutableStateFlow<List<FenvoZoCategory>>(emptyList())
    val categories: StateFlow<List<FenvoZoCategory>> = _categories.asStateFlow()

    /** Top items. */
    private val _medicines = MutableStateFlow<List<FenvoZoMedicine>>(emptyList())
    val medicines: StateFlow<List<FenvoZoMedicine>> = _medicines.asStateFlow()

    private val _browsingHistories = MutableStateFlow<List<FenvoZoBrowsingHistory>>(emptyList())
    val browsingHistories: StateFlow<List<FenvoZoBrowsingHistory>> = _browsingHistories.asStateFlow()

    private val _majorClassifications = MutableStateFlow<List<FenvoZoMajorTherapeuticClassification>>(emptyList())
    val majorClassifications: StateFlow<List<FenvoZoMajorTherapeuticClassification>> = _majorClassifications.asStateFlow()

    private val _searchHistories = MutableStateFlow<List<FenvoZoSearchHistory>>(emptyList())
    val searchHistories: StateFlow<List<FenvoZoSearchHistory>> = _searchHistories.asStateFlow()

    /**
     * Null means no search result has been set yet, or logout has reset it; AddItems can only
     * append while this is non-null.
     */
    private val _searchResult = MutableStateFlow<FenvoZoSearchResult?>(null)
    val searchResult: StateFlow<FenvoZoSearchResult?> = _searchResult.asStateFlow()

    /**
     * Emitted when the categories have loaded. No replay or buffer, so an event
     * emitted while nothing is collecting is lost.
     */
    private val _closeRequests = MutableSharedFlow<Unit>()
    val closeRequests: SharedFlow<Unit> = _closeRequests.asSharedFlow()

    /**
     * Like closeRequests, this keeps no replay, so errors emitted with no collector are dropped;
     * with collectors present, emit suspends handleAction until each has taken the value.
     */
    private val _errorEvents = MutableSharedFlow<AppException>()
    val errorEvents: SharedFlow<AppException> = _errorEvents.asSharedFlow()

    init {
        // 全カテゴリーのロード: a null cache leaves the current categories; an empty list still
        // replaces them.
        GlobalScope.launch {
            repository.getCategoriesCache()?.let { _categories.value = it }
        }

        // Actionの監視
        dispatcher
            .observe(FenvoZoAction::class)
            .onEach { handleAction(it) }
            .launchIn(GlobalScope)

        // ログアウト時のクリーンアップ: the cache is cleared before state is reset.
        dispatcher
            .observe(AuthEvent.LogoutEvent.LogoutComplete::class)
            .onEach {
                // clearCache suspends, so the in-memory resets below happen only after it returns.
                repository.clearCache()
                _categories.value = emptyList()
                _medicines.value = emptyList()
                _browsingHistories.value = emptyList()
                _majorClassifications.value = emptyList()
                _searchHistories.value = emptyList()
                _searchResult.value = null
            }
            .launchIn(GlobalScope)
    }

    /**
     * Runs in the action collector's coroutine one action at a time, so a suspending emit or cache
     * write delays every action queued after it.
     */
    private suspend fun handleAction(action: FenvoZoAction) {
        when (action) {
            is FenvoZoAction.SetMedicines -> _medicines.value = action.medicines
            is FenvoZoAction.SetCategories -> {
                // The load signal goes out before the categories change; the new categories are
                // persisted after they are set in memory.
                _closeRequests.emit(Unit)
                _categories.value = action.categories
                repository.updateCategoriesCache(action.categories)
            }
            is FenvoZoAction.SetBrowsingHistories -> _browsingHistories.value = action.browsingHistories
            is FenvoZoAction.SetMajorClassifications -> _majorClassifications.value = action.majorClassifications
            is FenvoZoAction.SetSearchHistories -> _searchHistories.value = action.searchHistories
            is FenvoZoAction.SetSearchResult -> _searchResult.value = action.result
            // Appends the new page to the current result; without a current result the page is
            // dropped. Count and readableMore come from the newest page.
            is FenvoZoAction.AddItems -> _searchResult.update {
                // For example, 20 current items plus a page of 20 with totalCount 57 gives 40
                // items, totalCount 57, and the page's readableMore.
                it?.let { current ->
                    FenvoZoSearchResult(
                        totalCount = action.result.totalCount,
                        items = ArrayList(current.items + action.result.items),
                        readableMore = action.result.readableMore,
                    )
                }
            }
            is FenvoZoAction.ShowError -> when (action.location) {
                // The AppException in message is forwarded unchanged to errorEvents for the
                // list-items location.
                FenvoZoAction.ErrorLocation.ListItems -> _errorEvents.emit(action.message)
            }
        }
    }
}
