package com.m3.app.android.domain.alrabex

import com.m3.app.android.domain.auth.AuthEvent.LogoutEvent.LogoutComplete
import com.m3.app.android.domain.dorranex.DorranexAction
import com.m3.app.android.domain.onepointdetail.OnePointDetailAction
import com.m3.app.android.util.ConsumableEvent
import alrabex.model.AlraBexRecommendedDorranexItem
import alrabex.model.AlraBexRecommendedOnePointDetailItem

internal suspend fun AlraBexStore.loadItems() {
    // With nothing stored, the current state stays as it is instead of becoming empty.
    repository.loadItems()?.let { items ->
        mutableState.value = items
    }
}

internal suspend fun AlraBexStore.handleAction(action: AlraBexAction) {
    when (action) {
        is AlraBexAction.ContentsLoaded -> {
            mutableState.value = action.items
            // The event is emitted before saving, so listeners see the new state without waiting
            // for storage.
            mutableEvents.emit(Unit)
            repository.saveItems(action.items)
        }

        is AlraBexAction.Failed -> {
            when (action.location) {
                AlraBexAction.ErrorLocation.RecommendedItems -> {
                    // Emits the same event as a successful load, so listeners stop waiting while
                    // the previous items stay in state.
                    mutableEvents.emit(Unit)
                }
            }
        }

        is AlraBexAction.Navigate -> {
            mutableSideEffects.emit(ConsumableEvent(action.destination))
        }
    }
}

internal suspend fun AlraBexStore.removeDorranexItem(action: DorranexAction.DorranexRefreshAction) {
    // Only Dorranex items with a matching message id are removed; other item types that share an id
    // are kept.
    val newState = state.value.filterNot {
        it is AlraBexRecommendedDorranexItem && it.messageId == action.messageId
    }
    mutableState.value = newState
    // The filtered list is saved so the removal still holds after loadItems runs again.
    repository.saveItems(newState)
}

internal suspend fun AlraBexStore.removeReadItem(action: OnePointDetailAction.MarkAsRead) {
    val newState = state.value.filterNot {
        it is AlraBexRecommendedOnePointDetailItem && it.id == action.id
    }
    mutableState.value = newState
    repository.saveItems(newState)
}

internal suspend fun AlraBexStore.clearOnLogout(event: LogoutComplete) {
    // The state is cleared before storage, so the old items are gone from view even while the
    // clear is still running.
    mutableState.value = emptyList()
    repository.clear()
}
