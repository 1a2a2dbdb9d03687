package com.m3.app.android.domain.onepointdetail

import app.onepointdetail.model.OnePointDetailDetailItem
import app.onepointdetail.model.OnePointDetailReadStatus
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.OnePointDetailEnqueteBanner
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailListItem
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategory
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Holds the one-point-detail categories, the loaded details, the enquete banner and the read
 * status, and updates them from the actions OnePointDetailActionCreator dispatches.
 */
class OnePointDetailStore(
    dispatcher: Dispatcher,
    private val repository: OnePointDetailRepository,
) {
    private val _items = MutableStateFlow<List<OnePointDetailCategory>>(emptyList())
    val items: StateFlow<List<OnePointDetailCategory>> = _items.asStateFlow()

    /** Emitted when a list load has finished, successfully or with a list error. */
    private val _events = MutableSharedFlow<Unit>()
    val events: SharedFlow<Unit> = _events.asSharedFlow()

    private val _detailsByKey =
        MutableStateFlow<Map<OnePointDetailEDetailId, OnePointDetailDetailItem>>(emptyMap())
    val detailsByKey: StateFlow<Map<OnePointDetailEDetailId, OnePointDetailDetailItem>> =
        _detailsByKey.asStateFlow()

    private val _enqueteBanner = MutableStateFlow<OnePointDetailEnqueteBanner?>(null)
    val enqueteBanner: StateFlow<OnePointDetailEnqueteBanner?> = _enqueteBanner.asStateFlow()

    private val _readStatus = MutableStateFlow<OnePointDetailReadStatus?>(null)
    val readStatus: StateFlow<OnePointDetailReadStatus?> = _readStatus.asStateFlow()

    /** Where a tapped link leads; wrapped so that each destination is consumed only once. */
    private val _reloadRequests = MutableSharedFlow<ConsumableEvent<DeepLinkDestination>>()
    val reloadRequests: SharedFlow<ConsumableEvent<DeepLinkDestination>> = _reloadRequests.asSharedFlow()

    /** List errors. */
    private val _markReadRequests = MutableSharedFlow<AppException>()
    val markReadRequests: SharedFlow<AppException> = _markReadRequests.asSharedFlow()

    /** Detail errors. */
    private val _selectRequests = MutableSharedFlow<AppException>()
    val selectRequests: SharedFlow<AppException> = _selectRequests.asSharedFlow()

    init {
        // Collectors launched here are never cancelled, so they run for as long as the process
        // does, not for the lifetime of this store.
        val scope: CoroutineScope = GlobalScope
        scope.launch {
            // A null result leaves the current items unchanged rather than clearing them.
            repository.getCategoriesCache()?.let { _items.value = it }
        }
        // On logout, all state held here is wiped so that no data carries over to the next user.
        dispatcher.observe<AuthEvent.LogoutEvent.LogoutComplete>().onEach { clear() }
            .launchIn(scope)
        dispatcher.observe<OnePointDetailAction>().onEach { handle(it) }
            .launchIn(scope)
    }

    private suspend fun handle(action: OnePointDetailAction) {
        when (action) {
            is OnePointDetailAction.MarkAsRead -> {
                // Every matching item in every category is marked read.
                val updated = _items.value.map { category ->
                    category.copy(
                        items = category.items.map { item ->
                            if (item is OnePointDetailListItem.OnePointDetail && item.id.value == action.id) {
                                item.copy(alreadyRead = true)
                            } else {
                                item
                            }
                        }
                    )
                }
                _items.value = updated
                // The list is saved after publishing, so a failing save still leaves the read
                // mark shown.
                repository.updateCategoriesCache(updated)
            }

            is OnePointDetailAction.DetailCached -> {
                // Builds a new map instead of mutating, so the state flow sees a changed value; a
                // repeated id overwrites.
                _detailsByKey.value = _detailsByKey.value +
                    (OnePointDetailEDetailId(action.eDetailId) to action.onePointDetail)
            }

            is OnePointDetailAction.ClearError -> _enqueteBanner.value = action.onePointDetail

            is OnePointDetailAction.DetailLoaded -> {
                _events.emit(Unit)
                // Only the category whose id matches gets the extra items appended after its
                // existing ones; others pass through unchanged.
                val updated = _items.value.map { category ->
                    if (category.id == action.categoryId) {
                        category.copy(
                            readableMore = action.additional.readableMore,
                            items = category.items + action.additional.items,
                        )
                    } else {
                        category
                    }
                }
                _items.value = updated
                repository.updateCategoriesCache(updated)
            }

            is OnePointDetailAction.Selected -> {
                _events.emit(Unit)
                _items.value = action.categories
                repository.updateCategoriesCache(action.categories)
            }

            is OnePointDetailAction.ShowInfo -> _readStatus.value = action.info

            is OnePointDetailAction.Navigate -> _reloadRequests.emit(ConsumableEvent(action.destination))

            is OnePointDetailAction.ErrorReceived -> when (action.location) {
                // List failures also end the pending list load; detail failures only report.
                OnePointDetailAction.ErrorLocation.List -> {
                    _markReadRequests.emit(action.error)
                    _events.emit(Unit)
                }
                OnePointDetailAction.ErrorLocation.Detail -> _selectRequests.emit(action.error)
            }
        }
    }

    /**
     * リポジトリと保持している状態を初期化する
     */
    internal suspend fun clear() {
        repository.markAllRead()
        _items.value = emptyList()
        _detailsByKey.value = emptyMap()
        _enqueteBanner.value = null
        _readStatus.value = null
    }
}
