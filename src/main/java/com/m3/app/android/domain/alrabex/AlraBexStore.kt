package com.m3.app.android.domain.alrabex

import alrabex.model.AlraBexRecommendedDorranexItem
import alrabex.model.AlraBexRecommendedItem
import alrabex.model.AlraBexRecommendedOnePointDetailItem
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.dorranex.DorranexAction
import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.domain.onepointdetail.OnePointDetailAction
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Holds the doctor top recommended items and relays dispatcher actions; collectors run in
 * GlobalScope, so they live for the whole process, not a screen.
 */
class AlraBexStore(
    dispatcher: Dispatcher,
    private val repository: AlraBexRepository
) {

    /**
     * Starts empty, so observers see an empty list until the stored items are restored or loaded,
     * and again after logout.
     */
    private val mutableState = MutableStateFlow<List<AlraBexRecommendedItem>>(emptyList())
    val state = mutableState.asStateFlow()

    /**
     * Signals that a load finished, successfully or not. No replay or buffer, so emit suspends
     * until subscribers take it, and signals sent with no subscriber are dropped.
     */
    private val mutableEvents = MutableSharedFlow<Unit>()
    val events = mutableEvents.asSharedFlow()

    /**
     * Where a tapped item leads; with replay 0 a late subscriber misses earlier events.
     */
    private val mutableSideEffects = MutableSharedFlow<ConsumableEvent<DeepLinkDestination>>(replay = 0)
    val sideEffects = mutableSideEffects.asSharedFlow()

    init {
        val scope = GlobalScope

        // Load initial data
        scope.launch { loadItems() }

        dispatcher
            .observe(AlraBexAction::class)
            .onEach { handleAction(it) }
            .launchIn(scope)

        dispatcher
            .observe(DorranexAction.DorranexRefreshAction::class)
            .onEach { removeDorranexItem(it) }
            .launchIn(scope)

        dispatcher
            .observe(OnePointDetailAction.MarkAsRead::class)
            .onEach { removeReadItem(it) }
            .launchIn(scope)

        dispatcher
            .observe(AuthEvent.LogoutEvent.LogoutComplete::class)
            .onEach { clearOnLogout() }
            .launchIn(scope)
    }

    private suspend fun loadItems() {
        // With nothing stored, the current state stays as it is instead of becoming empty.
        repository.loadItems()?.let { items ->
            mutableState.value = items
        }
    }

    private suspend fun handleAction(action: AlraBexAction) {
        when (action) {
            is AlraBexAction.ContentsLoaded -> {
                mutableState.value = action.items
                // The event is emitted before saving, so listeners see the new state without
                // waiting for storage.
                mutableEvents.emit(Unit)
                repository.saveItems(action.items)
            }

            is AlraBexAction.Failed -> {
                when (action.location) {
                    AlraBexAction.ErrorLocation.RecommendedItems -> {
                        // Emits the same event as a successful load, so listeners stop waiting
                        // while the previous items stay in state.
                        mutableEvents.emit(Unit)
                    }
                }
            }

            is AlraBexAction.Navigate -> {
                mutableSideEffects.emit(ConsumableEvent(action.destination))
            }
        }
    }

    private suspend fun removeDorranexItem(action: DorranexAction.DorranexRefreshAction) {
        // Only Dorranex items with a matching message id are removed; other item types that share
        // an id are kept.
        val newState = state.value.filterNot {
            it is AlraBexRecommendedDorranexItem && it.id == DorranexMessageBodyId(action.messageBodyId)
        }
        mutableState.value = newState
        // The filtered list is saved so the removal still holds after loadItems runs again.
        repository.saveItems(newState)
    }

    private suspend fun removeReadItem(action: OnePointDetailAction.MarkAsRead) {
        val newState = state.value.filterNot {
            it is AlraBexRecommendedOnePointDetailItem && it.id == action.id
        }
        mutableState.value = newState
        repository.saveItems(newState)
    }

    private suspend fun clearOnLogout() {
        // The state is cleared before storage, so the old items are gone from view even while
        // the clear is still running.
        mutableState.value = emptyList()
        repository.clear()
    }
}
