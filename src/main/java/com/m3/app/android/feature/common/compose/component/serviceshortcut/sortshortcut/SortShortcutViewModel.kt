/*
 * Holds the sort screen's state: the store's service selection fills the list, moves change it
 * only on screen, and saving persists it. One-off events travel as a list in a StateFlow, and the
 * screen must call consume after handling each one. Page views are logged from onResume, which
 * runs only if the view model is added as a lifecycle observer.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.service.ServiceActionCreator
import com.m3.app.android.domain.service.ServiceStore
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopSlotY
import com.m3.app.shared.feature.eop.sendSimple
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.tracking.keys.TrackingKey

@HiltViewModel
class SortShortcutViewModel @Inject constructor(
    private val serviceShortcutEopLogger: EopSlotY,
    val serviceActionCreator: ServiceActionCreator,
    serviceStore: ServiceStore
) : ViewModel(), DefaultLifecycleObserver {
    /**
     * Plain Compose state, written by moves and by each store emission.
     */
    val state = mutableStateOf(SortShortcutUiState())
    /**
     * Internal so that the helper functions in this package can append and remove items.
     */
    internal val mutableEvents: MutableStateFlow<List<ShortcutItem>> =
        MutableStateFlow(listOf())
    val events: StateFlow<List<ShortcutItem>> = mutableEvents.asStateFlow()

    /** The state the screen draws: the services in their current, possibly unsaved order. */
    val uiState: State<SortShortcutUiState> get() = state

    /** Shows the service at [from] at [to]; the order is only saved by [onClickDone]. */
    fun onMoveShortcut(from: Int, to: Int) = MoveShortcut(this, from, to)

    /** Saves the order shown and queues the item that tells the screen to close. */
    fun onClickDone() = save()

    fun save() = SaveShortcutOrder(this)

    /** Drops a handled item from the queue. */
    fun consume(item: ShortcutItem) {
        // Removes every item with this description, not only this instance.
        mutableEvents.update { list -> list.filterNot { it.description == item.description } }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Sent on every resume, so coming back to the screen logs again.
        serviceShortcutEopLogger.sendSimple(
            service = EopService.ServiceShortcut,
            action = EopAction.PageView,
            page = TrackingKey.ShortcutSortKey,
            contents = "shortcut_sort"
        )
    }

    init {
        serviceStore.selection
            .onEach {
                // Each emission replaces the list and discards any unsaved reordering; a missing
                // value gives an empty list.
                state.value = SortShortcutUiState(
                    services = it.valueOrNull ?: emptyList()
                )
            }
            .launchIn(viewModelScope)
    }
}
